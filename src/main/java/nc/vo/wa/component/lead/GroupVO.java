/*
 * Pairs a group name with the LeadInfo entries under it, forming one item of LeadList's grouplist
 * for JSON and XML transfer.
 */
package nc.vo.wa.component.lead;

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
 * One named group of leads in a list.
 */
@JsonRootName("groupvo")
@XStreamAlias("groupvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class GroupVO extends ValueObject
{
    @JsonProperty("groupname")
    @XStreamAlias("groupname")
    private String groupname;

    // Implicit in XML: three leads give three sibling leadlist elements directly inside groupvo,
    // while JSON keeps one leadlist array.
    @JsonProperty("leadlist")
    @XStreamImplicit(itemFieldName = "leadlist")
    private List<LeadInfo> leadlist;

    public String getGroupname()
    {
        return groupname;
    }

    public List<LeadInfo> getLeadlist()
    {
        // Returns the list as read, or null when the group held no leads.
        return leadlist;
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
