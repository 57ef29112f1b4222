package nc.vo.wa.component.struct;


import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * What the server hands back beside a result, such as the id of an object that a save made.
 */
@JsonRootName("resparaminfo")
@XStreamAlias("resparaminfo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ResParamInfoVO extends ValueObject
{
    @JsonProperty("id")
    @XStreamAlias("id")
    private String id;

    public String getId()
    {
        return id;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
