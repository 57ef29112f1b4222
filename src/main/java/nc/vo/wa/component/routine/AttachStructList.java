/*
 * Wraps the attachments of an action for Jackson and XStream under the root attachstructlist. It
 * is a separate class from the product class of the same simple name in another package. The list
 * is filled only by deserialization.
 */
package nc.vo.wa.component.routine;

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
 * The attachments of an action.
 */
@JsonRootName("attachstructlist")
@XStreamAlias("attachstructlist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AttachStructList extends ValueObject
{
    // This is a raw List with no fixed element type. Each item appears as an attachstructlist
    // element directly under the root.
    @JsonProperty("attachstructlist")
    @XStreamImplicit(itemFieldName = "attachstructlist")
    private List attachstructlist;

    public List getAttachstructlist()
    {
        return attachstructlist;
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
