/*
 * One named group of ListItem entries, mapped under listgroup. CommonList holds these in its
 * groups list.
 */
package nc.vo.wa.component.crm;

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
 * One named group of list items.
 */
@JsonRootName("listgroup")
@XStreamAlias("listgroup")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ListGroup extends ValueObject
{
    // The group name is text with no uniqueness check, so two groups with the same name are told
    // apart only by their order.
    @JsonProperty("groupname")
    @XStreamAlias("groupname")
    private String groupname;

    // Each entry repeats as an items element in XML, the same element name that CommonList uses
    // for its flat items.
    @JsonProperty("items")
    @XStreamImplicit(itemFieldName = "items")
    private List<ListItem> items;

    public String getGroupname()
    {
        return groupname;
    }

    public List<ListItem> getItems()
    {
        return items;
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
