/*
 * Carries one customer's title together with its WAGroup list. The Java field is named group, but
 * the list travels as contentlist in both JSON and XML.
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
 * One customer's detail: its name and the groups of rows (sent as contentlist).
 */
@JsonRootName("customerdetail")
@XStreamAlias("customerdetail")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class CustomerDetail extends ValueObject
{
    @JsonProperty("title")
    @XStreamAlias("title")
    private String title;

    // Readers of JSON or XML see contentlist, not group, so changing this annotation changes the
    // element name that every reader sees.
    @JsonProperty("contentlist")
    @XStreamImplicit(itemFieldName = "contentlist")
    private List<WAGroup> group;

    public String getTitle()
    {
        return title;
    }

    // Returns the contentlist entries as stored, or null when the payload had none.
    public List<WAGroup> getGroup()
    {
        return group;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so a detail with a null title or no groups is accepted.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
