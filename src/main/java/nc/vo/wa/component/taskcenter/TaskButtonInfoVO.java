/*
 * Wraps the repeated buttonlist elements into a list of TaskButtonVO and adds no logic of its own.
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
 * The status buttons of the task list.
 */
@JsonRootName("taskbuttoninfovo")
@XStreamAlias("taskbuttoninfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class TaskButtonInfoVO extends ValueObject
{
    // Though named buttonlist, each such element is one TaskButtonVO; the list has no wrapper,
    // keeps input order and is null when no button was read.
    @JsonProperty("buttonlist")
    @XStreamImplicit(itemFieldName = "buttonlist")
    private List<TaskButtonVO> buttonlist;

    public List<TaskButtonVO> getButtonlist()
    {
        return buttonlist;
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
