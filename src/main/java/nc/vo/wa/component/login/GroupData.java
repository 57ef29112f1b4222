/*
 * Holds one account set's id and name as text, read and written by Jackson as JSON under the root
 * name groupdata and by XStream as XML.
 */
package nc.vo.wa.component.login;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One account set (group) the user may log in to: its id and name.
 */
@JsonRootName("groupdata")
@XStreamAlias("groupdata")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class GroupData extends ValueObject
{
    // The id is a plain string, and this class neither trims nor validates it.
    @JsonProperty("groupid")
    @XStreamAlias("groupid")
    private String groupid;

    @JsonProperty("groupname")
    @XStreamAlias("groupname")
    private String groupname;

    public String getGroupid()
    {
        return groupid;
    }

    public String getGroupname()
    {
        return groupname;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        // Returns null and is hidden from JSON by @JsonIgnore.
        return null;
    }

    // Accepts every instance without checks.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
