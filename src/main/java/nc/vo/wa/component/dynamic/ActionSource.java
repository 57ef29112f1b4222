package nc.vo.wa.component.dynamic;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Where an update takes its value from: type val (the value itself), ref, refer.base or refer.extend (the key of an extra value).
 */
@JsonRootName("actionsource")
@XStreamAlias("actionsource")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActionSource extends ValueObject
{
    @JsonProperty("type")
    @XStreamAlias("type")
    private String type;

    @JsonProperty("value")
    @XStreamAlias("value")
    private String value;

    public String getType()
    {
        return type;
    }

    public String getValue()
    {
        return value;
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
