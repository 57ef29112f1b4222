/*
 * Top of the lead list: holds the GroupVO groups, each with its name and leads, as the tree that
 * Jackson writes as JSON and XStream as XML.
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
 * A page of leads, in groups.
 */
@JsonRootName("leadlist")
@XStreamAlias("leadlist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class LeadList extends ValueObject
{
    // Each group is a bare grouplist element in XML, repeated once per group; the field is null if
    // the input had none.
    @JsonProperty("grouplist")
    @XStreamImplicit(itemFieldName = "grouplist")
    private List<GroupVO> grouplist;

    public List<GroupVO> getGrouplist()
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
