/*
 * Pairs a group name with its MessageVO messages, forming one item of MessageListVO's group list
 * in JSON and XML.
 */
package nc.vo.wa.component.messagecenter;

import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * A named group of messages.
 */
@JsonRootName("messagegroupvo")
@XStreamAlias("messagegroupvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class MessageGroupVO extends ValueObject
{
    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    // Implicit in XML: two messages appear as two sibling message elements with no wrapping
    // element, while JSON uses one message array.
    @JsonProperty("message")
    @XStreamImplicit(itemFieldName = "message")
    private List<MessageVO> message;

    public String getName()
    {
        return name;
    }

    public List<MessageVO> getMessage()
    {
        // Returns the list as read, or null when the group had no messages.
        return message;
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
