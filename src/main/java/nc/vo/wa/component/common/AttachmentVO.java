/*
 * Wire object for one attachment's metadata. All eight fields are Strings, read-only from Java and
 * filled by Jackson or XStream. Each field carries the same element name for both formats.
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
 * One attachment of an object: its file id, name, size and type, who added it and when, and whether it may be downloaded or is locked.
 */
@JsonRootName("attachmentvo")
@XStreamAlias("attachmentvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AttachmentVO extends ValueObject
{
    // @JsonProperty and @XStreamAlias give the same name here and on every other field. Changing
    // only one of them makes the JSON and XML keys differ.
    @JsonProperty("fileid")
    @XStreamAlias("fileid")
    private String fileid;

    @JsonProperty("filename")
    @XStreamAlias("filename")
    private String filename;

    // The size is kept as text; nothing here parses it as a number.
    @JsonProperty("filesize")
    @XStreamAlias("filesize")
    private String filesize;

    @JsonProperty("filetype")
    @XStreamAlias("filetype")
    private String filetype;

    // downflag and lock are strings whose values this class does not interpret.
    @JsonProperty("downflag")
    @XStreamAlias("downflag")
    private String downflag;

    // The element name is spelled creater, and payloads must use that spelling to fill the field.
    @JsonProperty("creater")
    @XStreamAlias("creater")
    private String creater;

    // The time is kept as unparsed text.
    @JsonProperty("createtime")
    @XStreamAlias("createtime")
    private String createtime;

    @JsonProperty("lock")
    @XStreamAlias("lock")
    private String lock;

    // There are no setters, so from Java these values only ever come from deserialization.
    public String getFileid()
    {
        return fileid;
    }

    public String getFilename()
    {
        return filename;
    }

    public String getFilesize()
    {
        return filesize;
    }

    public String getFiletype()
    {
        return filetype;
    }

    public String getDownflag()
    {
        return downflag;
    }

    public String getCreater()
    {
        return creater;
    }

    public String getCreatetime()
    {
        return createtime;
    }

    public String getLock()
    {
        return lock;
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
