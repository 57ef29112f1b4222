/*
 * Holds one voucher's summary fields, each a String, which Jackson and XStream map to and from
 * elements of the same names; there are no setters, so the libraries write the private fields
 * directly.
 */
package nc.vo.wa.component.voucher;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One receipt voucher of a list, or the voucher a task is about.
 */
@JsonRootName("voucherinfovo")
@XStreamAlias("voucherinfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class VoucherInfoVO extends ValueObject
{
    @JsonProperty("voucherid")
    @XStreamAlias("voucherid")
    private String voucherid;

    @JsonProperty("vouchertype")
    @XStreamAlias("vouchertype")
    private String vouchertype;

    @JsonProperty("customer")
    @XStreamAlias("customer")
    private String customer;

    @JsonProperty("person")
    @XStreamAlias("person")
    private String person;

    // Amount and date below stay text exactly as received; no number or date format is applied
    // here, so a caller parses them if it needs to.
    @JsonProperty("amount")
    @XStreamAlias("amount")
    private String amount;

    @JsonProperty("date")
    @XStreamAlias("date")
    private String date;

    public String getVoucherid()
    {
        return voucherid;
    }

    public String getVouchertype()
    {
        return vouchertype;
    }

    public String getCustomer()
    {
        return customer;
    }

    public String getPerson()
    {
        return person;
    }

    public String getAmount()
    {
        return amount;
    }

    public String getDate()
    {
        return date;
    }

    // JsonIgnore keeps this null out of the JSON output.
    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Throws nothing, so any mix of null fields passes validation.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
