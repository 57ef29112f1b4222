/*
 * Gathers the result of a login into eight text fields: the user's id and name, the account set's
 * id, code and name, the operator's id and name, and the attachment size. Jackson and XStream fill
 * the private fields by reflection, and Java code can only read them through the getters.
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
 * What a successful login returns: the user, the account set and the operator, and the largest attachment size.
 */
@JsonRootName("loginvo")
@XStreamAlias("loginvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class LoginVO extends ValueObject
{
    @JsonProperty("usrid")
    @XStreamAlias("usrid")
    private String usrid;

    @JsonProperty("usrname")
    @XStreamAlias("usrname")
    private String usrname;

    @JsonProperty("groupid")
    @XStreamAlias("groupid")
    private String groupid;

    @JsonProperty("groupcode")
    @XStreamAlias("groupcode")
    private String groupcode;

    @JsonProperty("groupname")
    @XStreamAlias("groupname")
    private String groupname;

    @JsonProperty("operatorid")
    @XStreamAlias("operatorid")
    private String operatorid;

    @JsonProperty("operator")
    @XStreamAlias("operator")
    private String operator;

    // The attachment size is kept as text, so callers must parse it to a number before comparing,
    // for example "1024" to 1024.
    @JsonProperty("attsize")
    @XStreamAlias("attsize")
    private String attsize;

    public String getUsrid()
    {
        return usrid;
    }

    public String getUsrname()
    {
        return usrname;
    }

    public String getGroupid()
    {
        return groupid;
    }

    public String getGroupcode()
    {
        return groupcode;
    }

    public String getGroupname()
    {
        return groupname;
    }

    public String getOperatorid()
    {
        return operatorid;
    }

    public String getOperator()
    {
        return operator;
    }

    public String getAttsize()
    {
        return attsize;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        // Always null, and @JsonIgnore keeps it out of JSON output.
        return null;
    }

    // Does nothing, so a login result with null fields passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
