/*
 * Wire object for one contact method. Its four String fields are filled by Jackson or XStream
 * under matching names, with no setters. The primaryKey and dirty properties from ValueObject are
 * left out of JSON.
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
 * One way to reach a person: the message type (0 mobile, 1 and 2 telephone, 3 mail), its label and value, and whether it is the main one.
 */
@JsonRootName("contactinfovo")
@XStreamAlias("contactinfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ContactInfoVO extends ValueObject
{
    // A string code; nothing here checks that it is one of the listed types.
    @JsonProperty("msgtype")
    @XStreamAlias("msgtype")
    private String msgtype;

    @JsonProperty("propname")
    @XStreamAlias("propname")
    private String propname;

    @JsonProperty("propvalue")
    @XStreamAlias("propvalue")
    private String propvalue;

    // Text, not a boolean; this class does not fix how true and false are spelled.
    @JsonProperty("ismain")
    @XStreamAlias("ismain")
    private String ismain;

    // Returns the raw code, so callers compare strings, for example "3" for mail.
    public String getMsgtype()
    {
        return msgtype;
    }

    public String getPropname()
    {
        return propname;
    }

    // Holds the number or address itself, stored as received.
    public String getPropvalue()
    {
        return propvalue;
    }

    public String getIsmain()
    {
        return ismain;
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
