/*
 * One contact as a row of seven strings, mapped to JSON and XML under contactinfo. ContactList
 * declares its contacts as a list of WAGroup groups rather than as a list of this type.
 */
package nc.vo.wa.component.contacts;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One contact in a list: name, post, customer, whether main contact, mail and phone.
 */
@JsonRootName("contactinfo")
@XStreamAlias("contactinfo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ContactInfo extends ValueObject
{
    // This is the only identifier here. The customer field beside it is a plain string, with no
    // separate id like ContactDetail's customerid.
    @JsonProperty("contactid")
    @XStreamAlias("contactid")
    private String contactid;

    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    @JsonProperty("post")
    @XStreamAlias("post")
    private String post;

    @JsonProperty("customer")
    @XStreamAlias("customer")
    private String customer;

    // Kept as text, as in ContactDetail, so any value the service sends is carried unchanged.
    @JsonProperty("ismain")
    @XStreamAlias("ismain")
    private String ismain;

    // Mail and phone are single strings. Nothing checks their format, so an empty or malformed
    // value still passes validate.
    @JsonProperty("email")
    @XStreamAlias("email")
    private String email;

    @JsonProperty("phone")
    @XStreamAlias("phone")
    private String phone;

    public String getContactid()
    {
        return contactid;
    }

    public String getName()
    {
        return name;
    }

    public String getPost()
    {
        return post;
    }

    public String getCustomer()
    {
        return customer;
    }

    public String getIsmain()
    {
        return ismain;
    }

    public String getEmail()
    {
        return email;
    }

    public String getPhone()
    {
        return phone;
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
