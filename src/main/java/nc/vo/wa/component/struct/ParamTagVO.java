/*
 * Holds one request parameter as an id and a value string, written under paramid and paramvalue.
 * ReqParamsVO keeps a list of these.
 */
package nc.vo.wa.component.struct;


import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One request parameter: a name and its value.
 */
@JsonRootName("params")
@XStreamAlias("params")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ParamTagVO extends ValueObject
{
    // There are no getters or setters, so these fields are set only by the mappers through the
    // annotations and by the two-argument constructor.
    @JsonProperty("paramid")
    @XStreamAlias("paramid")
    private String paramid;

    @JsonProperty("paramvalue")
    @XStreamAlias("paramvalue")
    private String paramvalue;

    // Jackson needs a no-argument constructor to create the object when reading JSON. Declaring
    // the two-argument constructor removes the implicit default one, so this one must stay.
    public ParamTagVO()
    {
    }

    public ParamTagVO(String paramid, String paramvalue)
    {
        this.paramid = paramid;
        this.paramvalue = paramvalue;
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
