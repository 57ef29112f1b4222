/*
 * Describes one product attachment as plain strings, mapped field by field to JSON keys by Jackson
 * and to XML elements by XStream under the root attach. Nothing here parses or checks the values.
 * filesize, for instance, stays text, so any arithmetic on it is left to the caller.
 */
package nc.vo.wa.component.product;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One attachment of a product.
 */
@JsonRootName("attach")
@XStreamAlias("attach")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class Attach extends ValueObject
{
    // Each key below equals its field name. Renaming a key, fillename and filletype included,
    // stops existing payloads from mapping onto the field.
    @JsonProperty("fileid")
    @XStreamAlias("fileid")
    private String fileid;

    @JsonProperty("fillename")
    @XStreamAlias("fillename")
    private String fillename;

    @JsonProperty("filesize")
    @XStreamAlias("filesize")
    private String filesize;

    @JsonProperty("filletype")
    @XStreamAlias("filletype")
    private String filletype;

    @JsonProperty("downflag")
    @XStreamAlias("downflag")
    private String downflag;

    public String getFileid()
    {
        return fileid;
    }

    public String getFillename()
    {
        return fillename;
    }

    public String getFilesize()
    {
        return filesize;
    }

    public String getFilletype()
    {
        return filletype;
    }

    public String getDownflag()
    {
        return downflag;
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
