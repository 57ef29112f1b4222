/*
 * Holds one task action as three strings from a taskactionvo element, with getters only.
 */
package nc.vo.wa.component.taskcenter;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One action a task allows: its code, name and flag.
 */
@JsonRootName("taskactionvo")
@XStreamAlias("taskactionvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class TaskActionVO extends ValueObject
{
    @JsonProperty("code")
    @XStreamAlias("code")
    private String code;

    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    // actflag is kept as text; nothing here checks or converts it, so its allowed values rest with
    // the code that reads it.
    @JsonProperty("actflag")
    @XStreamAlias("actflag")
    private String actflag;

    public String getCode()
    {
        return code;
    }

    public String getName()
    {
        return name;
    }

    public String getActflag()
    {
        return actflag;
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
