/*
 * Holds a person's detail as four strings plus a list of ContactInfoVO read from repeated
 * contactinfo elements. The fields have getters only and are filled through the Jackson and
 * XStream annotations.
 */
package nc.vo.wa.component.taskcenter;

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
 * The detail of a person of an approval: name, title, department, company and contact ways.
 */
@JsonRootName("persondetailvo")
@XStreamAlias("persondetailvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class PersonDetailVO extends ValueObject
{
    @JsonProperty("pname")
    @XStreamAlias("pname")
    private String pname;

    @JsonProperty("title")
    @XStreamAlias("title")
    private String title;

    @JsonProperty("department")
    @XStreamAlias("department")
    private String department;

    @JsonProperty("company")
    @XStreamAlias("company")
    private String company;

    // This list holds taskcenter ContactInfoVO items, not the contacts-package ContactInfo that
    // WAGroup uses under the same element name; it is null when no contactinfo element was read.
    @JsonProperty("contactinfo")
    @XStreamImplicit(itemFieldName = "contactinfo")
    private List<ContactInfoVO> contactinfo;

    public String getPname()
    {
        return pname;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDepartment()
    {
        return department;
    }

    public String getCompany()
    {
        return company;
    }

    public List<ContactInfoVO> getContactinfo()
    {
        return contactinfo;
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
