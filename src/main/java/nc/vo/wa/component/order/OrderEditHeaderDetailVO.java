/*
 * Holds a line count and a list of WAGroup sections for an order being edited, mapped to JSON by
 * Jackson and to XML by XStream under the root name ordereditheaderdetailvo.
 */
package nc.vo.wa.component.order;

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
 * The editable header of an order: its line count and groups.
 */
@JsonRootName("ordereditheaderdetailvo")
@XStreamAlias("ordereditheaderdetailvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class OrderEditHeaderDetailVO extends ValueObject
{
    // Kept as text; nothing here checks it against any number of lines.
    @JsonProperty("linenum")
    @XStreamAlias("linenum")
    private String linenum;

    // Here the sections use the name group, not contentlist as in OrderDetailVO; in XML each is a
    // repeated bare group element.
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
