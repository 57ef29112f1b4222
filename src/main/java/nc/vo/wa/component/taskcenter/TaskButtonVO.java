/*
 * Holds one status button as a code and a display name read from a taskbuttonvo element, with
 * getters only.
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
 * One status button of the task list.
 */
@JsonRootName("taskbuttonvo")
@XStreamAlias("taskbuttonvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class TaskButtonVO extends ValueObject
{
    // statuscode is kept as text with no check on its values; statusname is a separate string and
    // may be null on its own.
    @JsonProperty("statuscode")
    @XStreamAlias("statuscode")
    private String statuscode;

    @JsonProperty("statusname")
    @XStreamAlias("statusname")
    private String statusname;

    public String getStatuscode()
    {
        return statuscode;
    }

    public String getStatusname()
    {
        return statusname;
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
