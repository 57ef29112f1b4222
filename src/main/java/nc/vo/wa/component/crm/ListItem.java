/*
 * Describes one list entry as six strings and a list of ExtendItem pairs, mapped to JSON and XML
 * under listitem. CommonList and ListGroup both hold lists of these. Unlike the other fields,
 * subscript has a setter, so code can replace it after mapping has built the object.
 */
package nc.vo.wa.component.crm;

import java.util.List;

import nc.vo.wa.component.common.ExtendItem;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * One list entry: title, subtitle, superscript, subscript, image, data (usually the object id) and extra values.
 */
@JsonRootName("listitem")
@XStreamAlias("listitem")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ListItem extends ValueObject
{
    @JsonProperty("title")
    @XStreamAlias("title")
    private String title;

    @JsonProperty("subtitle")
    @XStreamAlias("subtitle")
    private String subtitle;

    @JsonProperty("superscript")
    @XStreamAlias("superscript")
    private String superscript;

    @JsonProperty("subscript")
    @XStreamAlias("subscript")
    private String subscript;

    @JsonProperty("image")
    @XStreamAlias("image")
    private String image;

    // Plain text; nothing here ties it to an object id or checks its form.
    @JsonProperty("data")
    @XStreamAlias("data")
    private String data;

    // Each ExtendItem repeats directly as an extend element inside listitem, with no
    // ExtendItemList wrapper, unlike CommonList's extend field. In JSON it is an array of key and
    // value objects.
    @JsonProperty("extend")
    @XStreamImplicit(itemFieldName = "extend")
    private List<ExtendItem> extend;

    public String getTitle()
    {
        return title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getSuperscript()
    {
        return superscript;
    }

    public String getSubscript()
    {
        return subscript;
    }

    // Stores the given string as it is, null included. No other field in this class can be changed
    // this way.
    public void setSubscript(String subscript)
    {
        this.subscript = subscript;
    }

    public String getImage()
    {
        return image;
    }

    public String getData()
    {
        return data;
    }

    public List<ExtendItem> getExtend()
    {
        return extend;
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
