/*
 * Carries a customer's name with a list of ContactInfoVO entries, sent as contentlist, under the
 * root name customersimpledetail.
 */
package nc.vo.wa.component.customer;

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
 * A customer's name and how to reach it.
 */
@JsonRootName("customersimpledetail")
@XStreamAlias("customersimpledetail")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class CustomerSimpleDetail extends ValueObject
{
    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    // In XML the entries are repeated contentlist elements, and in JSON they form one contentlist
    // array; each entry is a ContactInfoVO, not a WAGroup as in the other customer classes.
    @JsonProperty("contentlist")
    @XStreamImplicit(itemFieldName = "contentlist")
    private List<ContactInfoVO> contentlist;

    public String getName()
    {
        return name;
    }

    // Returns the stored list itself, or null when the payload had none.
    public List<ContactInfoVO> getContentlist()
    {
        return contentlist;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so a null name or an empty list is accepted.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
