/*
 * Carries the WAGroup list that describes one dispatch line's product, under the root name
 * dispatchproductdetail.
 */
package nc.vo.wa.component.dispatch;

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
 * The detail of one dispatch line's product: its groups.
 */
@JsonRootName("dispatchproductdetail")
@XStreamAlias("dispatchproductdetail")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class DispatchProductDetailVO extends ValueObject
{
    // In XML each WAGroup is a separate contentlist element with no wrapper; in JSON the groups
    // form one contentlist array.
    @JsonProperty("contentlist")
    @XStreamImplicit(itemFieldName = "contentlist")
    private List<WAGroup> contentlist;

    // Returns the stored list itself, not a copy, or null when no groups were read.
    public List<WAGroup> getContentlist()
    {
        return contentlist;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so a detail with no groups is accepted.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
