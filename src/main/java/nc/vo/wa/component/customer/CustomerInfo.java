/*
 * Carries one row of a customer list: the code, name, contact name, phone and customer type. Each
 * is a plain string mapped under the same name in JSON and XML, and only reflective field access
 * by the serializers fills them.
 */
package nc.vo.wa.component.customer;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One customer in a list: code, name, contact, phone and type.
 */
@JsonRootName("customerinfo")
@XStreamAlias("customerinfo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class CustomerInfo extends ValueObject
{
    @JsonProperty("customercode")
    @XStreamAlias("customercode")
    private String customercode;

    @JsonProperty("customername")
    @XStreamAlias("customername")
    private String customername;

    @JsonProperty("contactname")
    @XStreamAlias("contactname")
    private String contactname;

    // The phone is kept as text, so leading zeros and a plus sign survive a round trip; for
    // example, "0123" stays "0123" instead of becoming 123.
    @JsonProperty("phone")
    @XStreamAlias("phone")
    private String phone;

    // The customer type is a free string, and nothing here checks it against a set of allowed
    // values.
    @JsonProperty("customertype")
    @XStreamAlias("customertype")
    private String customertype;

    public String getCustomercode()
    {
        return customercode;
    }

    public String getCustomername()
    {
        return customername;
    }

    public String getContactname()
    {
        return contactname;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getCustomertype()
    {
        return customertype;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so a row with every field null is accepted.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
