/*
 * Represents one entry of a product list: identifying fields, the unit, and the file data of the
 * product's picture, all held as strings. Jackson and XStream map each field to the key of the
 * same name under productinfo, and ProductList collects these entries. No setters exist, so every
 * value comes from deserialization, and an absent key leaves its field null.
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
 * One product of the list, with its picture file.
 */
@JsonRootName("productinfo")
@XStreamAlias("productinfo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ProductInfo extends ValueObject
{
    // The five product fields are kept as text exactly as received. No trimming or format check
    // happens here.
    @JsonProperty("productid")
    @XStreamAlias("productid")
    private String productid;

    @JsonProperty("productcode")
    @XStreamAlias("productcode")
    private String productcode;

    @JsonProperty("productname")
    @XStreamAlias("productname")
    private String productname;

    @JsonProperty("productspec")
    @XStreamAlias("productspec")
    private String productspec;

    @JsonProperty("productunit")
    @XStreamAlias("productunit")
    private String productunit;

    // The file fields repeat the layout of the product Attach class, including the key spellings
    // fillename and filletype, so both classes read the same file keys.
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

    // downflag is kept as raw text. No boolean conversion is done here.
    @JsonProperty("downflag")
    @XStreamAlias("downflag")
    private String downflag;

    public String getProductid()
    {
        return productid;
    }

    public String getProductcode()
    {
        return productcode;
    }

    public String getProductname()
    {
        return productname;
    }

    public String getProductspec()
    {
        return productspec;
    }

    public String getProductunit()
    {
        return productunit;
    }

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
