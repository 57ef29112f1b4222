/*
 * Carries the FilterAction entries of one reference under the root name filteractionlist.
 */
package nc.vo.wa.component.dynamic;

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
 * The filters an item's reference sends.
 */
@JsonRootName("filteractionlist")
@XStreamAlias("filteractionlist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class FilterActionList extends ValueObject
{
    // The Java field is filters, but the wire name is the singular filter: in XML each
    // FilterAction is its own filter element, and in JSON they form one filter array.
    @JsonProperty("filter")
    @XStreamImplicit(itemFieldName = "filter")
    private List<FilterAction> filters;

    // Returns the stored list itself, or null when no filter was read.
    public List<FilterAction> getFilters()
    {
        return filters;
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
