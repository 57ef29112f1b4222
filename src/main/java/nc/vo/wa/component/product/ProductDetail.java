/*
 * Describes a product's detail as a name plus a list of WAGroup sections, serialized by Jackson
 * and XStream under productdetail. Neither field has a setter, so both are filled only when a
 * payload is read.
 */
package nc.vo.wa.component.product;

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
 * The detail of a product: its name and groups.
 */
@JsonRootName("productdetail")
@XStreamAlias("productdetail")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ProductDetail extends ValueObject
{
    // name is a single element. contentlist below is implicit: each group is a sibling contentlist
    // element with no wrapper.
    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    @JsonProperty("contentlist")
    @XStreamImplicit(itemFieldName = "contentlist")
    private List<WAGroup> contentlist;

    public String getName()
    {
        return name;
    }

    public List<WAGroup> getContentlist()
    {
        return contentlist;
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
