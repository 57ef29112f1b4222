/*
 * Holds one order of the list as five text fields, id, code, amount, customer and date, read and
 * written by Jackson as JSON and by XStream as XML. It shares orderid and ordercode with
 * OrderDetailVO.
 */
package nc.vo.wa.component.order;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One order of the list.
 */
@JsonRootName("orderinfovo")
@XStreamAlias("orderinfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class OrderInfoVO extends ValueObject
{
    @JsonProperty("orderid")
    @XStreamAlias("orderid")
    private String orderid;

    @JsonProperty("ordercode")
    @XStreamAlias("ordercode")
    private String ordercode;

    // The amount is a string, so no rounding or number format is applied here; callers parse it,
    // for example "12.50" to 12.5.
    @JsonProperty("amount")
    @XStreamAlias("amount")
    private String amount;

    @JsonProperty("customer")
    @XStreamAlias("customer")
    private String customer;

    // Kept as raw text, with no date parsing.
    @JsonProperty("date")
    @XStreamAlias("date")
    private String date;

    public String getOrderid()
    {
        return orderid;
    }

    public String getOrdercode()
    {
        return ordercode;
    }

    public String getAmount()
    {
        return amount;
    }

    public String getCustomer()
    {
        return customer;
    }

    public String getDate()
    {
        return date;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty: no field is required.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
