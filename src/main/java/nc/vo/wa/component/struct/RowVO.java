/*
 * Describes one row: its id, type, style and status strings, its ItemVO items and its ChildRowVO
 * children. Group, SummaryInfoVO and DataVO hold lists of these rows, so this is the common row
 * shape across those messages. Callers can set style, status and items, while id, type and
 * children come only from deserialization.
 */
package nc.vo.wa.component.struct;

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
 * One row of a group: its items (a name and a value each), child rows and how it shows.
 */
@JsonRootName("row")
@XStreamAlias("row")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class RowVO extends ValueObject
{
    @JsonProperty("id")
    @XStreamAlias("id")
    private String id;

    @JsonProperty("type")
    @XStreamAlias("type")
    private String type;

    @JsonProperty("style")
    @XStreamAlias("style")
    private String style;

    @JsonProperty("status")
    @XStreamAlias("status")
    private String status;

    // Items and children both appear as repeated elements directly under row in XML, named item
    // and child, with no wrapping list element.
    @JsonProperty("item")
    @XStreamImplicit(itemFieldName = "item")
    private List<ItemVO> item;

    @JsonProperty("child")
    @XStreamImplicit(itemFieldName = "child")
    private List<ChildRowVO> child;

    public String getId()
    {
        return id;
    }

    public String getType()
    {
        return type;
    }

    public String getStyle()
    {
        return style;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public List<ItemVO> getItem()
    {
        return item;
    }

    // Replaces the whole item list with the given reference; it does not copy or merge the lists.
    public void setItem(List<ItemVO> item)
    {
        this.item = item;
    }

    public List<ChildRowVO> getChild()
    {
        return child;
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
