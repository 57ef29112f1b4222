/*
 * Carries the form for a new action as WAGroup sections, serialized by Jackson and XStream under
 * actionadddetailvo. It matches ActionEditDetailVO field for field but uses its own root name, so
 * the two payloads can be told apart.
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
 * The form of a new action: its groups.
 */
@JsonRootName("actionadddetailvo")
@XStreamAlias("actionadddetailvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActionAddDetailVO extends ValueObject
{
    // Each group is a sibling group element under the root. A payload with no groups leaves the
    // field null.
    @JsonProperty("group")
    @XStreamImplicit(itemFieldName = "group")
    private List<WAGroup> group;

    public List<WAGroup> getGroup()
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
