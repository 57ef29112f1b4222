/*
 * Carries a customer list split into WAGroup entries under grouplist; the class holds no customer
 * records directly.
 */
package nc.vo.wa.component.customer;

import java.util.List;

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
 * A page of customers, in groups.
 */
@JsonRootName("customerinfolist")
@XStreamAlias("customerinfolist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class CustomerInfoList extends ValueObject
{
    // In XML each WAGroup is its own grouplist element with no wrapping element; in JSON the
    // groups form one grouplist array.
    @JsonProperty("grouplist")
    @XStreamImplicit(itemFieldName = "grouplist")
    private List<WAGroup> grouplist;

    // Returns the stored list itself, not a copy, or null when no groups were read.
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

    // Empty, so an empty or null list passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
