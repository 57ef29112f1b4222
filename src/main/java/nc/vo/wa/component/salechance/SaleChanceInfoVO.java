/*
 * Holds one entry of the sale chance list as five strings: id, name, type, stage and success rate.
 * Each is stored under the JSON key and XML element spelled like its field. GroupVO keeps these
 * entries under salechanceinfo, and SaleChanceListVO keeps the groups.
 */
package nc.vo.wa.component.salechance;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One sale chance of the list.
 */
@JsonRootName("salechanceinfovo")
@XStreamAlias("salechanceinfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class SaleChanceInfoVO extends ValueObject
{
    @JsonProperty("salechanceid")
    @XStreamAlias("salechanceid")
    private String salechanceid;

    @JsonProperty("salechancename")
    @XStreamAlias("salechancename")
    private String salechancename;

    @JsonProperty("salechancetype")
    @XStreamAlias("salechancetype")
    private String salechancetype;

    @JsonProperty("salechancestage")
    @XStreamAlias("salechancestage")
    private String salechancestage;

    // The success rate stays a string, so any number format or percent sign is whatever the sender
    // used; nothing here parses it.
    @JsonProperty("salechancesuccessrate")
    @XStreamAlias("salechancesuccessrate")
    private String salechancesuccessrate;

    // These fields have only getters, so their values come from deserialization and are read-only
    // to callers.
    public String getSalechanceid()
    {
        return salechanceid;
    }

    public String getSalechancename()
    {
        return salechancename;
    }

    public String getSalechancetype()
    {
        return salechancetype;
    }

    public String getSalechancestage()
    {
        return salechancestage;
    }

    public String getSalechancesuccessrate()
    {
        return salechancesuccessrate;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // The empty body accepts any combination of fields, including all of them null.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
