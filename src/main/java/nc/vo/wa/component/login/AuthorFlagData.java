/*
 * Carries one text field, authorflag, to and from JSON and XML; the class leaves the string
 * unparsed and does no checking.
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
 * The user's function permissions, as the flag string that PermissionManager reads.
 */
@JsonRootName("authorflagdata")
@XStreamAlias("authorflagdata")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AuthorFlagData extends ValueObject
{
    // Held exactly as received; a null or empty value is stored as is.
    @JsonProperty("authorflag")
    @XStreamAlias("authorflag")
    private String authorflag;

    public String getAuthorflag()
    {
        return authorflag;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so any flag string, or none, passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
