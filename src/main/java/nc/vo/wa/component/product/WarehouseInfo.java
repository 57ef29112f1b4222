/*
 * Holds the stock of one product in one warehouse: its id and name plus four quantity strings.
 * InventoryAvaQuantity keeps a list of these, and Jackson and XStream map each one under
 * warehouseinfo. All fields are set only when a payload is deserialized.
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
 * The quantities of a product in one warehouse.
 */
@JsonRootName("warehouseinfo")
@XStreamAlias("warehouseinfo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class WarehouseInfo extends ValueObject
{
    // warehouseid and warehousename identify the entry. Nothing here prevents two entries with the
    // same id in one list.
    @JsonProperty("warehouseid")
    @XStreamAlias("warehouseid")
    private String warehouseid;

    @JsonProperty("warehousename")
    @XStreamAlias("warehousename")
    private String warehousename;

    // The four quantities mirror the totals of InventoryAvaQuantity, with a warehouse prefix on
    // each key. They are unparsed strings, and no code here checks them against those totals.
    @JsonProperty("warehouseavaquantity")
    @XStreamAlias("warehouseavaquantity")
    private String warehouseavaquantity;

    @JsonProperty("warehousehavequantity")
    @XStreamAlias("warehousehavequantity")
    private String warehousehavequantity;

    @JsonProperty("warehousemayincome")
    @XStreamAlias("warehousemayincome")
    private String warehousemayincome;

    @JsonProperty("warehousemayoutcome")
    @XStreamAlias("warehousemayoutcome")
    private String warehousemayoutcome;

    public String getWarehouseid()
    {
        return warehouseid;
    }

    public String getWarehousename()
    {
        return warehousename;
    }

    public String getWarehouseavaquantity()
    {
        return warehouseavaquantity;
    }

    public String getWarehousehavequantity()
    {
        return warehousehavequantity;
    }

    public String getWarehousemayincome()
    {
        return warehousemayincome;
    }

    public String getWarehousemayoutcome()
    {
        return warehousemayoutcome;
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
