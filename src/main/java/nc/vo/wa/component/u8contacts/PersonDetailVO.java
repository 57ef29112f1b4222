/*
 * Holds one person's details as read from or written to JSON and XML: Jackson and XStream both use
 * the lower-case names in the annotations, and the contact ways travel as a list of ContactInfoVO.
 * With no setters, the two libraries fill the private fields directly.
 */
package nc.vo.wa.component.u8contacts;

import java.util.List;

import nc.vo.wa.component.common.ContactInfoVO;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * The detail of a person: name, sex, position, department and contact ways.
 */
@JsonRootName("persondetailvo")
@XStreamAlias("persondetailvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class PersonDetailVO extends ValueObject
{
    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    @JsonProperty("sex")
    @XStreamAlias("sex")
    private String sex;

    @JsonProperty("position")
    @XStreamAlias("position")
    private String position;

    @JsonProperty("dept")
    @XStreamAlias("dept")
    private String dept;

    // Implicit, so in XML each ContactInfoVO is its own contactinfolist element straight under
    // persondetailvo, with no wrapper element; getContactinfolist hands back this same list.
    @JsonProperty("contactinfolist")
    @XStreamImplicit(itemFieldName = "contactinfolist")
    private List<ContactInfoVO> contactinfolist;

    public String getName()
    {
        return name;
    }

    public String getSex()
    {
        return sex;
    }

    public String getPosition()
    {
        return position;
    }

    public String getDept()
    {
        return dept;
    }

    public List<ContactInfoVO> getContactinfolist()
    {
        return contactinfolist;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Throws nothing, so any state, null fields included, passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
