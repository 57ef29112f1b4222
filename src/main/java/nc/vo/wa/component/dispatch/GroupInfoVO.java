/*
 * Carries one group of a dispatch or voucher list as two strings, groupcode and groupname, under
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
 * One group of a dispatch or voucher list: its code and name.
 */
@JsonRootName("groupinfovo")
@XStreamAlias("groupinfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class GroupInfoVO extends ValueObject
{
    // The code and name are both free strings, and nothing here checks that a code is unique among
    // the groups in a DispatchGroupsVO.
    @JsonProperty("groupcode")
    @XStreamAlias("groupcode")
    private String groupcode;

    @JsonProperty("groupname")
    @XStreamAlias("groupname")
    private String groupname;

    public String getGroupcode()
    {
        return groupcode;
    }

    public String getGroupname()
    {
        return groupname;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so a group with a null code or name is accepted.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
