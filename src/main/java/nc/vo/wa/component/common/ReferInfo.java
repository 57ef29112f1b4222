/*
 * Holds one reference entry as three strings (id, display name and cinvstd), mapped to JSON and
 * XML under referinfo.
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
 * One reference entry: its id and name, and the specification where the entry is a product.
 */
@JsonRootName("referinfo")
@XStreamAlias("referinfo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ReferInfo extends ValueObject
{
    @JsonProperty("referid")
    @XStreamAlias("referid")
    private String referid;

    @JsonProperty("refername")
    @XStreamAlias("refername")
    private String refername;

    // Nothing requires this value, so it may be null after mapping, and validate still passes.
    @JsonProperty("cinvstd")
    @XStreamAlias("cinvstd")
    private String cinvstd;

    public String getReferid()
    {
        return referid;
    }

    public String getRefername()
    {
        return refername;
    }

    public String getCinvstd()
    {
        return cinvstd;
    }

    // Returns null in every case, and JsonIgnore keeps Jackson from writing it as an entityName
    // property.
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
