/*
 * Holds one lead as three text fields, id, name and type, and serves as an item of GroupVO's
 * leadlist in JSON and XML.
 */
package nc.vo.wa.component.lead;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One lead in a list: id, name and type.
 */
@JsonRootName("leadinfo")
@XStreamAlias("leadinfo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class LeadInfo extends ValueObject
{
    @JsonProperty("leadid")
    @XStreamAlias("leadid")
    private String leadid;

    @JsonProperty("leadname")
    @XStreamAlias("leadname")
    private String leadname;

    // The type stays a free string, and no check restricts its values.
    @JsonProperty("leadtype")
    @XStreamAlias("leadtype")
    private String leadtype;

    public String getLeadid()
    {
        return leadid;
    }

    public String getLeadname()
    {
        return leadname;
    }

    public String getleadtype()
    {
        return leadtype;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        // Always returns null, and @JsonIgnore keeps the value out of JSON.
        return null;
    }

    // Empty: no field is required, so a lead with a null id still passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
