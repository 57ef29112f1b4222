/*
 * Holds a named list whose entries come either grouped in ListGroup groups or flat as ListItem
 * items, plus extra pairs, all mapped under commonlist.
 */
package nc.vo.wa.component.crm;

import java.util.List;

import nc.vo.wa.component.common.ExtendItemList;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * A named list of objects: its groups of items, or its items, and extra values.
 */
@JsonRootName("commonlist")
@XStreamAlias("commonlist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class CommonList extends ValueObject
{
    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    // Groups and items can both be set at once. Nothing here chooses between them or checks that
    // only one is filled, so a reader has to handle either or both.
    @JsonProperty("groups")
    @XStreamImplicit(itemFieldName = "groups")
    private List<ListGroup> groups;

    @JsonProperty("items")
    @XStreamImplicit(itemFieldName = "items")
    private List<ListItem> items;

    // This is a single nested extend element wrapping an ExtendItemList, whereas ListItem carries
    // its extend pairs as a bare repeated list.
    @JsonProperty("extend")
    @XStreamAlias("extend")
    private ExtendItemList extend;

    public String getName()
    {
        return name;
    }

    public List<ListGroup> getGroups()
    {
        return groups;
    }

    public List<ListItem> getItems()
    {
        return items;
    }

    public ExtendItemList getExtend()
    {
        return extend;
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
