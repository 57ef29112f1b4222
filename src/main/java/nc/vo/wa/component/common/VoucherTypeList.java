/*
 * Wraps VoucherType entries so that a list of types can be sent or read as one object under
 * vouchertypelist.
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
 * The voucher types whose approvals are counted.
 */
@JsonRootName("vouchertypelist")
@XStreamAlias("vouchertypelist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class VoucherTypeList extends ValueObject
{
    // The item name vouchertype matches VoucherType's own root name. In XML each entry is a
    // repeated vouchertype element inside vouchertypelist, and the JSON array has the same name.
    @JsonProperty("vouchertype")
    @XStreamImplicit(itemFieldName = "vouchertype")
    private List<VoucherType> vouchertype;

    public List<VoucherType> getVouchertype()
    {
        return vouchertype;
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
