/*
 * Holds one child row of a RowVO as a list of ItemVO items. RowVO keeps these under child, so
 * items can nest one level below a row.
 */
package nc.vo.wa.component.struct;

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
 * A child row under a row: its items.
 */
@JsonRootName("child")
@XStreamAlias("child")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ChildRowVO extends ValueObject
{
    // In XML the items are repeated item elements directly under child, which is the same element
    // name RowVO uses for its own items.
    @JsonProperty("item")
    @XStreamImplicit(itemFieldName = "item")
    private List<ItemVO> item;

    public List<ItemVO> getItem()
    {
        return item;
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
