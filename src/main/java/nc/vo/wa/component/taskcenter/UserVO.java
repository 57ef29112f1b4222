/*
 * Holds one person's id, code and name as strings read from a uservo element, with getters only.
 */
package nc.vo.wa.component.taskcenter;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One person an approval can be assigned to.
 */
@JsonRootName("uservo")
@XStreamAlias("uservo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class UserVO extends ValueObject
{
    // psnid, psncode and psnname are independent strings; any may be null when its element is
    // missing, and nothing checks that they describe the same person.
    @JsonProperty("psnid")
    @XStreamAlias("psnid")
    private String psnid;

    @JsonProperty("psncode")
    @XStreamAlias("psncode")
    private String psncode;

    @JsonProperty("psnname")
    @XStreamAlias("psnname")
    private String psnname;

    public String getPsnid()
    {
        return psnid;
    }

    public String getPsncode()
    {
        return psncode;
    }

    public String getPsnname()
    {
        return psnname;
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
