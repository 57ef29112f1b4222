/*
 * Carries the session id as an sp element in both JSON and XML and has no logic beyond its getter
 * and setter. Properties named primaryKey and dirty are skipped by Jackson.
 */
package nc.vo.wa.component.struct;


import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The session the server hands out at login; RequestTask sends it back with every request.
 */
@JsonRootName("sp")
@XStreamAlias("sp")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class SessionInfo extends ValueObject
{
    // Null until setSessionid runs or a deserializer fills it from the sessionid element.
    @JsonProperty("sessionid")
    @XStreamAlias("sessionid")
    private String sessionid;

    public String getSessionid()
    {
        return sessionid;
    }

    public void setSessionid(String sessionid)
    {
        this.sessionid = sessionid;
    }

    // JsonIgnore keeps this override out of the JSON, so no entityName key with a null value is
    // written.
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
