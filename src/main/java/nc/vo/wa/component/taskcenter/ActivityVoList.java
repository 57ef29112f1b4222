/*
 * Wraps the repeated activitylist elements into a list of ActivityVo and adds no logic of its own.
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
 * The flow nodes that an approval can be sent back to.
 */
@JsonRootName("activityvolist")
@XStreamAlias("activityvolist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActivityVoList extends ValueObject
{
    // The element name activitylist is used for each single ActivityVo, repeated without a
    // wrapper; the field stays null when none were read, so check before looping.
    @JsonProperty("activitylist")
    @XStreamImplicit(itemFieldName = "activitylist")
    private List<ActivityVo> activityList;

    public List<ActivityVo> getActivityList()
    {
        return activityList;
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
