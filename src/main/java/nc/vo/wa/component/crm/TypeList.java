/*
 * Carries a list of CRMType entries under the root name typelist for both JSON and XML, with no
 * other state.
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
 * A list of object types.
 */
@JsonRootName("typelist")
@XStreamAlias("typelist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class TypeList extends ValueObject
{
    // In XML each CRMType is its own items element with no wrapping list element; in JSON the
    // entries form one items array.
    @JsonProperty("items")
    @XStreamImplicit(itemFieldName = "items")
    private List<CRMType> items;

    // Returns the stored list itself, not a copy, or null when no items were read.
    public List<CRMType> getItems()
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
