/*
 * Holds a group name and the TaskVO items under it, read from a taskgroupvo element, with getters
 * only.
 */
package nc.vo.wa.component.taskcenter;

import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * A named group of tasks.
 */
@JsonRootName("taskgroupvo")
@XStreamAlias("taskgroupvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class TaskGroupVO extends ValueObject
{
    @JsonProperty("groupname")
    @XStreamAlias("groupname")
    private String groupname;

    // Each task element is one TaskVO with no wrapping element; a group with no task element
    // leaves this null, not empty, so check before iterating.
    @JsonProperty("task")
    @XStreamImplicit(itemFieldName = "task")
    private List<TaskVO> task;

    public String getGroupname()
    {
        return groupname;
    }

    public List<TaskVO> getTask()
    {
        return task;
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
