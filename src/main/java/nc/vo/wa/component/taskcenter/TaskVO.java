/*
 * Holds one task's id, title and date as strings read from a taskvo element, with getters only.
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
 * One task of the list.
 */
@JsonRootName("taskvo")
@XStreamAlias("taskvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class TaskVO extends ValueObject
{
    @JsonProperty("taskid")
    @XStreamAlias("taskid")
    private String taskid;

    @JsonProperty("title")
    @XStreamAlias("title")
    private String title;

    // date is text, not a date type, so ordering or comparing tasks by it needs parsing; the field
    // is null when the element is missing.
    @JsonProperty("date")
    @XStreamAlias("date")
    private String date;

    public String getTaskid()
    {
        return taskid;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDate()
    {
        return date;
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
