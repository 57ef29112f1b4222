/*
 * Wraps the voucher list, already split into WAGroup blocks, for JSON, or for XML under the root
 * element voucherlistvo.
 */
package nc.vo.wa.component.voucher;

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
 * The voucher list, in groups.
 */
@JsonRootName("voucherlistvo")
@XStreamAlias("voucherlistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class VoucherListVO extends ValueObject
{
    // In XML each block is a repeated voucherlist element with no outer wrapper; getVoucherlist
    // returns this same list object, so edits through it reach this VO.
    @JsonProperty("voucherlist")
    @XStreamImplicit(itemFieldName = "voucherlist")
    private List<WAGroup> voucherlist;

    public List<WAGroup> getVoucherlist()
    {
        return voucherlist;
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
