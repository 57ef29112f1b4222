/*
 * Reports, for one product, its identifying fields and four sale quantities, all as strings,
 * mapped by Jackson and XStream under saleavaquantity. Unlike InventoryAvaQuantity, it names the
 * product itself and has no per-warehouse breakdown. No setters exist, so the values come only
 * from deserialization.
 */
package nc.vo.wa.component.product;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The quantities of a product available for sale.
 */
@JsonRootName("saleavaquantity")
@XStreamAlias("saleavaquantity")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class SaleAvaQuantity extends ValueObject
{
    // The product fields use the same keys as ProductInfo, except productid, which this class does
    // not carry.
    @JsonProperty("productcode")
    @XStreamAlias("productcode")
    private String productcode;

    @JsonProperty("productname")
    @XStreamAlias("productname")
    private String productname;

    @JsonProperty("productspec")
    @XStreamAlias("productspec")
    private String productspec;

    @JsonProperty("productunit")
    @XStreamAlias("productunit")
    private String productunit;

    // The quantity keys match those of InventoryAvaQuantity. The values stay unparsed text, so 10
    // and 10.0 arrive as different strings and need conversion before any numeric comparison.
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

    public String getProductcode()
    {
        return productcode;
    }

    public String getProductname()
    {
        return productname;
    }

    public String getProductspec()
    {
        return productspec;
    }

    public String getProductunit()
    {
        return productunit;
    }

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

    // Excluded from JSON and returns null. Like validate below, it is an inherited hook that this
    // class leaves without behaviour.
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
