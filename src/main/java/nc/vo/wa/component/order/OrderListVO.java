/*
 * Holds an order list as WAGroup entries, read and written as JSON through Jackson and as XML
 * through XStream. The class has no setters, so the list is filled only by reflection when a
 * payload is deserialized.
 */
package nc.vo.wa.component.order;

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
 * The order list, in groups.
 */
@JsonRootName("orderlistvo")
@XStreamAlias("orderlistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class OrderListVO extends ValueObject
{
    // In XML this list is implicit: two groups appear as two sibling orderlist elements directly
    // under orderlistvo, with no wrapping element.
    @JsonProperty("orderlist")
    @XStreamImplicit(itemFieldName = "orderlist")
    private List<WAGroup> orderlist;

    public List<WAGroup> getOrderlist()
    {
        return orderlist;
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
