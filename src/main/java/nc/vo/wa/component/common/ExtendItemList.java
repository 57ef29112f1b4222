/*
 * Wraps a list of ExtendItem pairs so they can travel as one nested object. CRMClass and
 * CommonList embed it as a single field rather than as a bare list.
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
 * The extra keys and values of a list or a reference entry.
 */
@JsonRootName("extenditemlist")
@XStreamAlias("extenditemlist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ExtendItemList extends ValueObject
{
    // In XML each pair is a repeated items element, and in JSON it is an entry in the items array.
    // The getter returns the list itself, so changes made through it change this object.
    @JsonProperty("items")
    @XStreamImplicit(itemFieldName = "items")
    private List<ExtendItem> items;

    public List<ExtendItem> getItems()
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
