/*
 * Models a group element that can carry a group name, a name, generic rows and the list items of
 * several modules at once. Each list is independent and stays null unless its elements appear in
 * the input. XStream writes every list as repeated elements named after the item with no wrapper,
 * so one group can mix row, customerinfo and other children. Only groupname and row have setters;
 * the other fields have getters only.
 */
package nc.vo.wa.component.struct;

import java.util.List;

import nc.vo.wa.component.contacts.ContactInfo;
import nc.vo.wa.component.customer.CustomerInfo;
import nc.vo.wa.component.dispatch.DispatchInfoVO;
import nc.vo.wa.component.order.OrderInfoVO;
import nc.vo.wa.component.routine.ActionInfoVO;
import nc.vo.wa.component.salechance.SummaryInfoVO;
import nc.vo.wa.component.voucher.VoucherInfoVO;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * A named group of rows, or of the list items of one module (customers, contacts, actions, orders, dispatches, vouchers, summaries).
 */
@JsonRootName("group")
@XStreamAlias("group")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class WAGroup extends ValueObject
{
    // groupname and name are separate elements that may each be present or absent; nothing here
    // falls back from one to the other.
    @JsonProperty("groupname")
    @XStreamAlias("groupname")
    private String groupname;

    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    // setRow stores the given list reference as is, so later changes to that list show through
    // getRow.
    @JsonProperty("row")
    @XStreamImplicit(itemFieldName = "row")
    private List<RowVO> row;

    // Each module list below uses a type from its own package and has only a getter; check for
    // null, since a group need not contain every kind.
    @JsonProperty("actioninfo")
    @XStreamImplicit(itemFieldName = "actioninfo")
    private List<ActionInfoVO> actioninfo;

    @JsonProperty("contactinfo")
    @XStreamImplicit(itemFieldName = "contactinfo")
    private List<ContactInfo> contactinfo;

    @JsonProperty("customerinfo")
    @XStreamImplicit(itemFieldName = "customerinfo")
    private List<CustomerInfo> customerinfo;

    // Despite the names dispatchlist and orderlist, each such element is a single item, and every
    // repeated element becomes one entry of the list.
    @JsonProperty("dispatchlist")
    @XStreamImplicit(itemFieldName = "dispatchlist")
    private List<DispatchInfoVO> dispatchlist;

    @JsonProperty("orderlist")
    @XStreamImplicit(itemFieldName = "orderlist")
    private List<OrderInfoVO> orderlist;

    @JsonProperty("summaryinfo")
    @XStreamImplicit(itemFieldName = "summaryinfo")
    private List<SummaryInfoVO> summaryinfo;

    @JsonProperty("voucherinfo")
    @XStreamImplicit(itemFieldName = "voucherinfo")
    private List<VoucherInfoVO> voucherinfo;

    public String getGroupname()
    {
        return groupname;
    }

    public void setGroupname(String groupname)
    {
        this.groupname = groupname;
    }

    public String getName()
    {
        return name;
    }

    public List<RowVO> getRow()
    {
        return row;
    }

    public void setRow(List<RowVO> row)
    {
        this.row = row;
    }

    public List<ActionInfoVO> getActioninfo()
    {
        return actioninfo;
    }

    public List<ContactInfo> getContactinfo()
    {
        return contactinfo;
    }

    public List<CustomerInfo> getCustomerinfo()
    {
        return customerinfo;
    }

    public List<DispatchInfoVO> getDispatchlist()
    {
        return dispatchlist;
    }

    public List<OrderInfoVO> getOrderlist()
    {
        return orderlist;
    }

    public List<SummaryInfoVO> getSummaryinfo()
    {
        return summaryinfo;
    }

    public List<VoucherInfoVO> getVoucherinfo()
    {
        return voucherinfo;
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
