/*
 * Holds one status button as a key and a display name, both text, carried in the buttonlist of
 * MessageButtonListVO.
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
 * One status button of the message list.
 */
@JsonRootName("messagebuttonvo")
@XStreamAlias("messagebuttonvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class MessageButtonVO extends ValueObject
{
    // The key is kept as given, with no check against known statuses.
    @JsonProperty("statuskey")
    @XStreamAlias("statuskey")
    private String statuskey;

    @JsonProperty("statusname")
    @XStreamAlias("statusname")
    private String statusname;

    public String getStatuskey()
    {
        return statuskey;
    }

    public String getStatusname()
    {
        return statusname;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        // Returns null, and @JsonIgnore keeps it out of JSON.
        return null;
    }

    // Empty, so any pair of values passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
