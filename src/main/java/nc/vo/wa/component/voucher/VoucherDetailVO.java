/*
 * Carries one voucher's detail: its id, code and line number as text, a list of WAGroup blocks and
 * one WAGroup for the voucher line. Jackson and XStream read and write the element names given in
 * the annotations and, with no setters, fill the private fields directly.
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
 * The detail of one receipt voucher: its groups and its lines.
 */
@JsonRootName("voucherdetailvo")
@XStreamAlias("voucherdetailvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class VoucherDetailVO extends ValueObject
{
    @JsonProperty("voucherid")
    @XStreamAlias("voucherid")
    private String voucherid;

    @JsonProperty("vouchercode")
    @XStreamAlias("vouchercode")
    private String vouchercode;

    // Kept as text; nothing here parses it into a number.
    @JsonProperty("linenum")
    @XStreamAlias("linenum")
    private String linenum;

    // Implicit: in XML each WAGroup is its own group element under voucherdetailvo, while
    // voucherline below is one element wrapping a single WAGroup.
    @JsonProperty("group")
    @XStreamImplicit(itemFieldName = "group")
    private List<WAGroup> group;

    @JsonProperty("voucherline")
    @XStreamAlias("voucherline")
    private WAGroup voucherline;

    public String getVoucherid()
    {
        return voucherid;
    }

    public String getVouchercode()
    {
        return vouchercode;
    }

    public String getLinenum()
    {
        return linenum;
    }

    public List<WAGroup> getGroup()
    {
        return group;
    }

    public WAGroup getVoucherline()
    {
        return voucherline;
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
