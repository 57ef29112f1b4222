/*
 * Holds one contact way as three strings read from a contactinfovo element, with getters only and
 * no behaviour.
 */
package nc.vo.wa.component.taskcenter;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One contact way of a person: its type, name and value.
 */
@JsonRootName("contactinfovo")
@XStreamAlias("contactinfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ContactInfoVO extends ValueObject
{
    // The three values are independent: any may be null when its element is missing, and nothing
    // checks that propname and propvalue arrive together.
    @JsonProperty("msgtype")
    @XStreamAlias("msgtype")
    private String msgtype;

    @JsonProperty("propname")
    @XStreamAlias("propname")
    private String propname;

    @JsonProperty("propvalue")
    @XStreamAlias("propvalue")
    private String propvalue;

    public String getMsgtype()
    {
        return msgtype;
    }

    public String getPropname()
    {
        return propname;
    }

    public String getPropvalue()
    {
        return propvalue;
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
