/*
 * Holds a single free term as an id and a display name, both strings, mapped to JSON by Jackson
 * and to XML by XStream under freetermvo. Neither field has a setter, so both are filled
 * reflectively on deserialization. A missing key leaves its field null.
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
 * One free term: its id and name.
 */
@JsonRootName("freetermvo")
@XStreamAlias("freetermvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class FreeTermVO extends ValueObject
{
    // The wire name is freetermid. ContentFreeTermVO holds a list of these objects under the key
    // freeterm.
    @JsonProperty("freetermid")
    @XStreamAlias("freetermid")
    private String freetermid;

    @JsonProperty("freetermname")
    @XStreamAlias("freetermname")
    private String freetermname;

    public String getFreetermid()
    {
        return freetermid;
    }

    public String getFreetermname()
    {
        return freetermname;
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
