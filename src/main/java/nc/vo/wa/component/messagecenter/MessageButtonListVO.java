/*
 * Holds the list of status buttons, each a MessageButtonVO key and name, for JSON transfer through
 * Jackson and XML transfer through XStream.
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
 * The status buttons of the message list.
 */
@JsonRootName("messagebuttonlistvo")
@XStreamAlias("messagebuttonlistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class MessageButtonListVO extends ValueObject
{
    // The annotations set the wire name to lower-case buttonlist for both mappers, though the
    // field is named buttonList; in XML each button is a repeated bare element.
    @JsonProperty("buttonlist")
    @XStreamImplicit(itemFieldName = "buttonlist")
    private List<MessageButtonVO> buttonList;

    public List<MessageButtonVO> getButtonList()
    {
        return buttonList;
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
