/*
 * Holds one product category as four strings, mapped to JSON and XML under productclassreferinfo.
 * The level and the leaf flag stay text: nothing here parses iinvcgrade as a number or binvcend as
 * a boolean.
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
 * One product category: its code, name, level and whether it is a leaf (binvcend).
 */
@JsonRootName("productclassreferinfo")
@XStreamAlias("productclassreferinfo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ProductClassReferInfo extends ValueObject
{
    @JsonProperty("cinvccode")
    @XStreamAlias("cinvccode")
    private String cinvccode;

    // The field is named cInvcname and its getter getcInvcname, but the annotations fix the
    // external name as lowercase cinvcname in both formats.
    @JsonProperty("cinvcname")
    @XStreamAlias("cinvcname")
    private String cInvcname;

    @JsonProperty("iinvcgrade")
    @XStreamAlias("iinvcgrade")
    private String iinvcgrade;

    @JsonProperty("binvcend")
    @XStreamAlias("binvcend")
    private String binvcend;

    public String getCinvccode()
    {
        return cinvccode;
    }

    public String getcInvcname()
    {
        return cInvcname;
    }

    public String getIinvcgrade()
    {
        return iinvcgrade;
    }

    public String getBinvcend()
    {
        return binvcend;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // This method is empty, so it accepts every object, including one with an empty code or a
    // missing name.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
