/*
 * Describes one action attachment as strings: file id, name, type, position and thumbnail data,
 * mapped by Jackson and XStream under attachstruct. Its keys are filename and filetype, unlike the
 * fillename and filletype of the product Attach class, so the two are not interchangeable on the
 * wire.
 */
package nc.vo.wa.component.routine;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One attachment of an action: file, type, position and thumbnail.
 */
@JsonRootName("attachstruct")
@XStreamAlias("attachstruct")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AttachStruct extends ValueObject
{
    @JsonProperty("fileid")
    @XStreamAlias("fileid")
    private String fileid;

    @JsonProperty("filename")
    @XStreamAlias("filename")
    private String filename;

    @JsonProperty("filetype")
    @XStreamAlias("filetype")
    private String filetype;

    @JsonProperty("filepos")
    @XStreamAlias("filepos")
    private String filepos;

    // smallpicdata holds the thumbnail as text exactly as received. Nothing here decodes it, so
    // any conversion to image bytes happens in the caller.
    @JsonProperty("smallpicdata")
    @XStreamAlias("smallpicdata")
    private String smallpicdata;

    public String getFileid()
    {
        return fileid;
    }

    public String getFilename()
    {
        return filename;
    }

    public String getFiletype()
    {
        return filetype;
    }

    public String getFilepos()
    {
        return filepos;
    }

    public String getSmallpicdata()
    {
        return smallpicdata;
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
