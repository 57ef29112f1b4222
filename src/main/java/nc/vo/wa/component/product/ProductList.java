/*
 * Wraps the product list as ProductInfo entries for Jackson JSON and XStream XML under
 * productlist. The list is set only during deserialization, and the getter returns it without
 * copying.
 */
package nc.vo.wa.component.product;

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
 * The product list.
 */
@JsonRootName("productlist")
@XStreamAlias("productlist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ProductList extends ValueObject
{
    // In XML this list is implicit: three products give three list elements directly under
    // productlist. A payload with none leaves the field null.
    @JsonProperty("list")
    @XStreamImplicit(itemFieldName = "list")
    private List<ProductInfo> list;

    public List<ProductInfo> getList()
    {
        return list;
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
