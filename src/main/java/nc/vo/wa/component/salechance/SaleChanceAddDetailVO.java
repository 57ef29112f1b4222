/*
 * Carries the form for adding a sale chance as a line count and a list of WAGroup groups. It has
 * the same fields and keys as SaleChanceEditDetailVO, and only its root name salechanceadddetailvo
 * tells the two apart.
 */
package nc.vo.wa.component.salechance;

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
 * The form of a new sale chance: its line count and groups.
 */
@JsonRootName("salechanceadddetailvo")
@XStreamAlias("salechanceadddetailvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class SaleChanceAddDetailVO extends ValueObject
{
    // The line count is kept as a string exactly as it was received; nothing here parses it into a
    // number.
    @JsonProperty("linenum")
    @XStreamAlias("linenum")
    private String linenum;

    // In XML the groups appear as repeated group elements directly under the root, with no
    // wrapping element.
    @JsonProperty("group")
    @XStreamImplicit(itemFieldName = "group")
    private List<WAGroup> group;

    public String getLinenum()
    {
        return linenum;
    }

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
