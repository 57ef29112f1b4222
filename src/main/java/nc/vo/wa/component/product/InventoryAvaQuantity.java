/*
 * Reports the stock quantities of a product: totals in four string fields plus a list of
 * WarehouseInfo entries. Jackson and XStream map it under inventoryavaquantity, and with no
 * setters all values arrive through deserialization. The class does no arithmetic, so it never
 * checks that the warehouse entries add up to the totals.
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
 * The quantities of a product in stock, in all and per warehouse.
 */
@JsonRootName("inventoryavaquantity")
@XStreamAlias("inventoryavaquantity")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class InventoryAvaQuantity extends ValueObject
{
    // Quantities are kept as strings exactly as received. A value such as 12.5 is not parsed, so
    // callers must convert it and handle non-numeric text themselves.
    @JsonProperty("avaquantity")
    @XStreamAlias("avaquantity")
    private String avaquantity;

    @JsonProperty("nowhavequantity")
    @XStreamAlias("nowhavequantity")
    private String nowhavequantity;

    @JsonProperty("mayincome")
    @XStreamAlias("mayincome")
    private String mayincome;

    @JsonProperty("mayoutcome")
    @XStreamAlias("mayoutcome")
    private String mayoutcome;

    // In XML this list is implicit: each WarehouseInfo is a contentlist element directly under the
    // root.
    @JsonProperty("contentlist")
    @XStreamImplicit(itemFieldName = "contentlist")
    private List<WarehouseInfo> contentlist;

    public String getAvaquantity()
    {
        return avaquantity;
    }

    public String getNowhavequantity()
    {
        return nowhavequantity;
    }

    public String getMayincome()
    {
        return mayincome;
    }

    public String getMayoutcome()
    {
        return mayoutcome;
    }

    public List<WarehouseInfo> getContentlist()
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
