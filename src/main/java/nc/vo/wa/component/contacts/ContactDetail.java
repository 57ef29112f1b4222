/*
 * Describes one contact in full with seven string fields, a list of ContactInfoVO entries and a
 * list of WAGroup groups, all mapped to JSON and XML under contactdetail. Unlike ContactInfo,
 * which carries a customer name, mail and phone as plain strings, this type keeps a customer id
 * and a customer type and puts the contact channels in a list. Every value is text, and no field
 * is checked.
 */
package nc.vo.wa.component.contacts;

import java.util.List;

import nc.vo.wa.component.common.ContactInfoVO;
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
 * One contact's detail: who it is, its customer, how to reach it and further groups of rows.
 */
@JsonRootName("contactdetail")
@XStreamAlias("contactdetail")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ContactDetail extends ValueObject
{
    @JsonProperty("contactid")
    @XStreamAlias("contactid")
    private String contactid;

    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    @JsonProperty("title")
    @XStreamAlias("title")
    private String title;

    @JsonProperty("sex")
    @XStreamAlias("sex")
    private String sex;

    // This is a string rather than a boolean, so it holds whatever value the service sends;
    // nothing here tests or converts it.
    @JsonProperty("ismain")
    @XStreamAlias("ismain")
    private String ismain;

    @JsonProperty("customerid")
    @XStreamAlias("customerid")
    private String customerid;

    @JsonProperty("customertype")
    @XStreamAlias("customertype")
    private String customertype;

    // Uses ContactInfoVO from the common package, not ContactInfo from this package. In XML each
    // entry is a repeated contactinfo element.
    @JsonProperty("contactinfo")
    @XStreamImplicit(itemFieldName = "contactinfo")
    private List<ContactInfoVO> contactinfo;

    // Holds further rows in WAGroup groups, each a repeated grouplist element in XML. Both lists
    // are returned as held, without a copy.
    @JsonProperty("grouplist")
    @XStreamImplicit(itemFieldName = "grouplist")
    private List<WAGroup> grouplist;

    public String getContactid()
    {
        return contactid;
    }

    public String getName()
    {
        return name;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSex()
    {
        return sex;
    }

    public String getIsmain()
    {
        return ismain;
    }

    public String getCustomerid()
    {
        return customerid;
    }

    public String getCustomertype()
    {
        return customertype;
    }

    public List<ContactInfoVO> getContactinfo()
    {
        return contactinfo;
    }

    public List<WAGroup> getGrouplist()
    {
        return grouplist;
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
