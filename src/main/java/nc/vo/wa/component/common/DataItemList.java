/*
 * Holds a list of DataItem entries that Jackson maps to and from JSON and XStream maps to and from
 * XML, with the root name dataitemlist in both formats.
 */
package nc.vo.wa.component.common;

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
 * A list of keys with their display names.
 */
@JsonRootName("dataitemlist")
@XStreamAlias("dataitemlist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class DataItemList extends ValueObject
{
    // This is an implicit collection, so in XML each entry is a repeated items element with no
    // wrapper. Nothing initialises the field, so it stays null until mapping sets it.
    @JsonProperty("items")
    @XStreamImplicit(itemFieldName = "items")
    private List<DataItem> items;

    public List<DataItem> getItems()
    {
        return items;
    }

    // Returns null, and JsonIgnore keeps Jackson from writing an entityName property.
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
