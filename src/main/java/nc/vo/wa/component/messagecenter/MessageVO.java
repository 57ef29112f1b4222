/*
 * Holds one message of the list as seven text fields, from id and title to read state, read and
 * written by Jackson as JSON and by XStream as XML. MessageDetailVO carries all seven of these
 * fields for the same message.
 */
package nc.vo.wa.component.messagecenter;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One message of the list.
 */
@JsonRootName("messagevo")
@XStreamAlias("messagevo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class MessageVO extends ValueObject
{
    @JsonProperty("messageid")
    @XStreamAlias("messageid")
    private String messageid;

    @JsonProperty("title")
    @XStreamAlias("title")
    private String title;

    @JsonProperty("sendername")
    @XStreamAlias("sendername")
    private String sendername;

    @JsonProperty("date")
    @XStreamAlias("date")
    private String date;

    // Priority stays a string as received, with no ranking applied here.
    @JsonProperty("priority")
    @XStreamAlias("priority")
    private String priority;

    @JsonProperty("type")
    @XStreamAlias("type")
    private String type;

    // The read state is text, not a boolean, so callers compare the string itself.
    @JsonProperty("isread")
    @XStreamAlias("isread")
    private String isread;

    public String getMessageid()
    {
        return messageid;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSendername()
    {
        return sendername;
    }

    public String getDate()
    {
        return date;
    }

    public String getPriority()
    {
        return priority;
    }

    public String getType()
    {
        return type;
    }

    public String getIsread()
    {
        return isread;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        // Returns null, and @JsonIgnore hides it from JSON.
        return null;
    }

    // Empty, so any field may be null.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
