/*
 * Holds a lead's id, name and customer with its sections of rows, each a Group of RowVO items;
 * Jackson and XStream fill the private fields by reflection, as there are no setters.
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
 * One lead's detail: id, name, customer and groups of rows.
 */
@JsonRootName("leaddetail")
@XStreamAlias("leaddetail")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class LeadDetail extends ValueObject
{
    @JsonProperty("leadid")
    @XStreamAlias("leadid")
    private String leadid;

    @JsonProperty("leadname")
    @XStreamAlias("leadname")
    private String leadname;

    // Kept as plain text as received; no customer object is resolved here.
    @JsonProperty("leadcustomer")
    @XStreamAlias("leadcustomer")
    private String leadcustomer;

    // Uses Group, not WAGroup as the add and edit forms do; in XML each section is a bare
    // contentlist element, repeated in order.
    @JsonProperty("contentlist")
    @XStreamImplicit(itemFieldName = "contentlist")
    private List<Group> contentlist;

    public String getLeadid()
    {
        return leadid;
    }

    public String getLeadname()
    {
        return leadname;
    }

    public String getLeadcustomer()
    {
        return leadcustomer;
    }

    public List<Group> getContentlist()
    {
        return contentlist;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Does nothing, so a detail with no id still passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
