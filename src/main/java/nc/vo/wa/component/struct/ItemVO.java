/*
 * Describes one field of a row: its id and display name, a list of string values, and the settings
 * used to edit it. Those settings are mode, hint, a rule with its text, a length, a reference
 * type, id and mark, a check status, a cell check, and the filter and related action lists. RowVO
 * and ChildRowVO hold lists of these items. Most fields have both a getter and a setter, so
 * callers can build or change an item before it is written out. The length and cellCheck fields
 * have only getters and take their values from deserialization.
 */
package nc.vo.wa.component.struct;

import java.util.List;

import nc.vo.wa.component.dynamic.FilterActionList;
import nc.vo.wa.component.dynamic.RelatedActionList;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * One item of a row: its id, name and values, and how a form edits it (mode, hint, rule, length, reference, check status, filters and related actions).
 */
@JsonRootName("item")
@XStreamAlias("item")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ItemVO extends ValueObject
{
    @JsonProperty("id")
    @XStreamAlias("id")
    private String id;

    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    // Values form a list so that one item can carry more than one value. In XML each value is a
    // repeated value element directly under item, and in JSON the value key holds an array.
    @JsonProperty("value")
    @XStreamImplicit(itemFieldName = "value")
    private List<String> value;

    @JsonProperty("mode")
    @XStreamAlias("mode")
    private String mode;

    @JsonProperty("hint")
    @XStreamAlias("hint")
    private String hint;

    @JsonProperty("rule")
    @XStreamAlias("rule")
    private String rule;

    @JsonProperty("ruletxt")
    @XStreamAlias("ruletxt")
    private String ruletxt;

    // This is a primitive int, so a reply without a length yields 0 rather than null, and callers
    // cannot tell a missing length from a real zero.
    @JsonProperty("length")
    @XStreamAlias("length")
    private int length;

    @JsonProperty("refertype")
    @XStreamAlias("refertype")
    private String refertype;

    @JsonProperty("referid")
    @XStreamAlias("referid")
    private String referid;

    // The field name differs in case from the key refermark, and the same is true of cellCheck and
    // cellcheck. The annotation sets the key, so renaming either field leaves the wire format
    // unchanged.
    @JsonProperty("refermark")
    @XStreamAlias("refermark")
    private String referMark;

    @JsonProperty("checkstatus")
    @XStreamAlias("checkstatus")
    private String checkstatus;

    @JsonProperty("cellcheck")
    @XStreamAlias("cellcheck")
    private String cellCheck;

    // FilterActionList and RelatedActionList are written as single nested objects under filters
    // and related, not as repeated elements.
    @JsonProperty("filters")
    @XStreamAlias("filters")
    private FilterActionList filters;

    @JsonProperty("related")
    @XStreamAlias("related")
    private RelatedActionList related;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<String> getValue()
    {
        return value;
    }

    // Stores the given list reference as is, so later changes to that list show in this item.
    public void setValue(List<String> value)
    {
        this.value = value;
    }

    public String getMode()
    {
        return mode;
    }

    public void setMode(String mode)
    {
        this.mode = mode;
    }

    public String getHint()
    {
        return hint;
    }

    public void setHint(String hint)
    {
        this.hint = hint;
    }

    public String getRule()
    {
        return rule;
    }

    public void setRule(String rule)
    {
        this.rule = rule;
    }

    public String getRuletxt()
    {
        return ruletxt;
    }

    public void setRuletxt(String ruletxt)
    {
        this.ruletxt = ruletxt;
    }

    public int getLength()
    {
        return length;
    }

    public String getRefertype()
    {
        return refertype;
    }

    public void setRefertype(String refertype)
    {
        this.refertype = refertype;
    }

    public String getReferid()
    {
        return referid;
    }

    public void setReferid(String referid)
    {
        this.referid = referid;
    }

    public String getReferMark()
    {
        return referMark;
    }

    public void setReferMark(String referMark)
    {
        this.referMark = referMark;
    }

    public String getCheckstatus()
    {
        return checkstatus;
    }

    public void setCheckstatus(String checkstatus)
    {
        this.checkstatus = checkstatus;
    }

    public String getCellCheck()
    {
        return cellCheck;
    }

    public FilterActionList getFilters()
    {
        return filters;
    }

    public void setFilters(FilterActionList filters)
    {
        this.filters = filters;
    }

    public RelatedActionList getRelated()
    {
        return related;
    }

    public void setRelated(RelatedActionList related)
    {
        this.related = related;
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
