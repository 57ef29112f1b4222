/*
 * Holds one message's header fields, all as text, together with its body as a DataVO; Jackson and
 * XStream read and write it under the names in the annotations. The header repeats every field of
 * MessageVO in the list and adds style, sender id and row count.
 */
package nc.vo.wa.component.messagecenter;

import nc.vo.wa.component.struct.DataVO;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The detail of one message: its header and its data in the given style.
 */
@JsonRootName("messagedetailvo")
@XStreamAlias("messagedetailvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class MessageDetailVO extends ValueObject
{
    @JsonProperty("messageid")
    @XStreamAlias("messageid")
    private String messageid;

    // Kept as a plain string; this class does not check it against the form of the data.
    @JsonProperty("style")
    @XStreamAlias("style")
    private String style;

    @JsonProperty("title")
    @XStreamAlias("title")
    private String title;

    @JsonProperty("senderid")
    @XStreamAlias("senderid")
    private String senderid;

    @JsonProperty("sendername")
    @XStreamAlias("sendername")
    private String sendername;

    @JsonProperty("date")
    @XStreamAlias("date")
    private String date;

    @JsonProperty("type")
    @XStreamAlias("type")
    private String type;

    @JsonProperty("priority")
    @XStreamAlias("priority")
    private String priority;

    @JsonProperty("isread")
    @XStreamAlias("isread")
    private String isread;

    // A row count kept as text, so callers parse it before use, for example "3" to 3; nothing here
    // ties it to the actual size of data.
    @JsonProperty("rowcnt")
    @XStreamAlias("rowcnt")
    private String rowcnt;

    // A single nested element, not an implicit list; it is null when the input had no data.
    @JsonProperty("data")
    @XStreamAlias("data")
    private DataVO data;

    public String getMessageid()
    {
        return messageid;
    }

    public String getStyle()
    {
        return style;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSenderid()
    {
        return senderid;
    }

    public String getSendername()
    {
        return sendername;
    }

    public String getDate()
    {
        return date;
    }

    public String getType()
    {
        return type;
    }

    public String getPriority()
    {
        return priority;
    }

    public String getIsread()
    {
        return isread;
    }

    public String getRowcnt()
    {
        return rowcnt;
    }

    public DataVO getData()
    {
        return data;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty: no field is required.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
