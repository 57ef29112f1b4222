/*
 * Wraps repeated group elements into a list of TaskGroupVO, the top of the task tree of list, then
 * groups, then tasks.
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
 * The task list, in groups.
 */
@JsonRootName("tasklistvo")
@XStreamAlias("tasklistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class TaskListVO extends ValueObject
{
    // Uses the same group element name as SummaryLineListVO, but the item type here is
    // TaskGroupVO; null when no group was read.
    @JsonProperty("group")
    @XStreamImplicit(itemFieldName = "group")
    private List<TaskGroupVO> group;

    public List<TaskGroupVO> getGroup()
    {
        return group;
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
