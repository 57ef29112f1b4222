/*
 * Wire object holding the list of an object's attachments. Jackson and XStream both map it to the
 * name attachmentlist, and the primaryKey and dirty properties from ValueObject are left out of
 * JSON.
 */
package nc.vo.wa.component.common;

import java.util.ArrayList;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * The attachments of an object.
 */
@JsonRootName("attachmentlistvo")
@XStreamAlias("attachmentlistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AttachmentListVO extends ValueObject
{
    // @XStreamImplicit writes each item as a repeated attachmentlist element with no wrapper
    // element, while Jackson writes a JSON array under that name. The field stays null until it is
    // filled.
    @JsonProperty("attachmentlist")
    @XStreamImplicit(itemFieldName = "attachmentlist")
    private ArrayList<AttachmentVO> attachmentlist;

    public ArrayList<AttachmentVO> getAttachmentlist()
    {
        // Returns the stored list itself, so changes made by the caller change this object.
        return attachmentlist;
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
