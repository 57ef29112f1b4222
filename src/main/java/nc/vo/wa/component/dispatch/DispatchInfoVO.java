/*
 * Carries one row of the dispatch list: id, code, amount, customer and date, all as strings under
 * the same names in JSON and XML.
 */
package nc.vo.wa.component.dispatch;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One dispatch bill of the list.
 */
@JsonRootName("dispatchinfovo")
@XStreamAlias("dispatchinfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class DispatchInfoVO extends ValueObject
{
    @JsonProperty("dispatchid")
    @XStreamAlias("dispatchid")
    private String dispatchid;

    @JsonProperty("dispatchcode")
    @XStreamAlias("dispatchcode")
    private String dispatchcode;

    // The amount is text, so it keeps the producer's format, such as "1,200.50"; parse it before
    // any arithmetic, since a comma stops a plain numeric parse.
    @JsonProperty("amount")
    @XStreamAlias("amount")
    private String amount;

    @JsonProperty("customer")
    @XStreamAlias("customer")
    private String customer;

    // The date is also plain text, and no format is enforced or parsed here.
    @JsonProperty("date")
    @XStreamAlias("date")
    private String date;

    public String getDispatchid()
    {
        return dispatchid;
    }

    public String getDispatchcode()
    {
        return dispatchcode;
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

    // Empty, so a row with any field null or malformed is accepted.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
