/*
 * Holds the action list as WAGroup entries rather than ActionInfoVO objects, serialized by Jackson
 * and XStream under actioninfolistvo. The list is set only during deserialization.
 */
package nc.vo.wa.component.routine;

import java.util.List;

import nc.vo.wa.component.struct.WAGroup;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * The action list, in groups.
 */
@JsonRootName("actioninfolistvo")
@XStreamAlias("actioninfolistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActionInfoListVO extends ValueObject
{
    // Each group is written as an actioninfolist element straight under the root. A payload with
    // no such elements leaves the field null, so getActioninfolist may return null.
    @JsonProperty("actioninfolist")
    @XStreamImplicit(itemFieldName = "actioninfolist")
    private List<WAGroup> actioninfolist;

    public List<WAGroup> getActioninfolist()
    {
        return actioninfolist;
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
