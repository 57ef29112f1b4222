/*
 * Holds one voucher type code as a string under the root name vouchertype. VoucherTypeList gathers
 * several of them.
 */
package nc.vo.wa.component.common;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One voucher type whose approvals are counted.
 */
@JsonRootName("vouchertype")
@XStreamAlias("vouchertype")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class VoucherType extends ValueObject
{
    // The wire name type is set by both annotations, so renaming the Java field would not change
    // the JSON or XML format.
    @JsonProperty("type")
    @XStreamAlias("type")
    private String type;

    public String getType()
    {
        return type;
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
