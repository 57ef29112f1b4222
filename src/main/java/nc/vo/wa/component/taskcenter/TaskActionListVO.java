/*
 * Wraps the repeated action elements into a list of TaskActionVO and adds no logic.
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
 * The actions a task allows.
 */
@JsonRootName("taskactionlistvo")
@XStreamAlias("taskactionlistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class TaskActionListVO extends ValueObject
{
    // Each action element is one TaskActionVO with no wrapper element; the field stays null when
    // none were read, and the getter returns the stored list itself.
    @JsonProperty("action")
    @XStreamImplicit(itemFieldName = "action")
    private List<TaskActionVO> action;

    public List<TaskActionVO> getAction()
    {
        return action;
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
