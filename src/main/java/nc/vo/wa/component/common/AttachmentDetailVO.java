/*
 * Wire object for one attachment's content. Jackson and XStream both map it to the same element
 * names, and the primaryKey and dirty properties from ValueObject are left out of JSON.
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
 * The content of one attachment, Base64 encoded.
 */
@JsonRootName("attachmentdetailvo")
@XStreamAlias("attachmentdetailvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AttachmentDetailVO extends ValueObject
{
    // There is no setter; Jackson and XStream fill the private field through these annotations.
    @JsonProperty("attachmentcontent")
    @XStreamAlias("attachmentcontent")
    private String attachmentcontent;

    public String getAttachmentcontent()
    {
        return attachmentcontent;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        // No entity name is given.
        return null;
    }

    // Hidden from JSON and empty, so any content, null included, passes validation.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
