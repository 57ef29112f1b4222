/*
 * Holds one order's id, code and line count with two lists, WAGroup sections and RowVO product
 * rows. Jackson and XStream fill the private fields by reflection and write them back under the
 * names in the annotations.
 */
package nc.vo.wa.component.order;

import java.util.List;

import nc.vo.wa.component.struct.RowVO;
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
 * The detail of one order: its groups and its product lines.
 */
@JsonRootName("orderdetail")
@XStreamAlias("orderdetail")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class OrderDetailVO extends ValueObject
{
    @JsonProperty("orderid")
    @XStreamAlias("orderid")
    private String orderid;

    @JsonProperty("ordercode")
    @XStreamAlias("ordercode")
    private String ordercode;

    // The line count is text, so callers parse it, for example "2" to 2; nothing here ties it to
    // the size of orderproductinfo.
    @JsonProperty("linenum")
    @XStreamAlias("linenum")
    private String linenum;

    @JsonProperty("contentlist")
    @XStreamImplicit(itemFieldName = "contentlist")
    private List<WAGroup> contentlist;

    // Implicit in XML: each row is a bare orderproductinfo element with no wrapper; the field is
    // null when there are no rows.
    @JsonProperty("orderproductinfo")
    @XStreamImplicit(itemFieldName = "orderproductinfo")
    private List<RowVO> orderproductinfo;

    public String getOrderid()
    {
        return orderid;
    }

    public String getOrdercode()
    {
        return ordercode;
    }

    public String getLinenum()
    {
        return linenum;
    }

    public List<WAGroup> getContentlist()
    {
        return contentlist;
    }

    public List<RowVO> getOrderproductinfo()
    {
        return orderproductinfo;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so an order with no lines passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
