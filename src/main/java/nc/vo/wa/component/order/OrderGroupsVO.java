/*
 * Holds the list of order groups, each a GroupInfoVO code and name, for transfer as JSON through
 * Jackson and as XML through XStream.
 */
package nc.vo.wa.component.order;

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
 * The groups of the order list.
 */
@JsonRootName("ordergroupsvo")
@XStreamAlias("ordergroupsvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class OrderGroupsVO extends ValueObject
{
    // Implicit in XML: three groups give three sibling groupinfolist elements with no wrapper.
    @JsonProperty("groupinfolist")
    @XStreamImplicit(itemFieldName = "groupinfolist")
    private List<GroupInfoVO> groupinfolist;

    public List<GroupInfoVO> getGroupinfolist()
    {
        // Returns the list as read, or null when there were no groups.
        return groupinfolist;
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
