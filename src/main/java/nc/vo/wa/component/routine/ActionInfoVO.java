/*
 * Describes one action in a list: id, theme, creator, creation time and status, all strings,
 * mapped by Jackson and XStream under actioninfovo. No field has a setter, so each is filled only
 * during deserialization, and a missing key yields null from its getter.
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
 * One action of the list.
 */
@JsonRootName("actioninfovo")
@XStreamAlias("actioninfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActionInfoVO extends ValueObject
{
    @JsonProperty("actionid")
    @XStreamAlias("actionid")
    private String actionid;

    @JsonProperty("actiontheme")
    @XStreamAlias("actiontheme")
    private String actiontheme;

    @JsonProperty("actioncreater")
    @XStreamAlias("actioncreater")
    private String actioncreater;

    // The time is kept as text in whatever format the payload uses, and no date parsing happens
    // here. The key is actioncreatetime, not the actioncreatertime used by ActionDetailListVO.
    @JsonProperty("actioncreatetime")
    @XStreamAlias("actioncreatetime")
    private String actioncreatetime;

    // actionstatus is an uninterpreted string. This class defines no set of valid states.
    @JsonProperty("actionstatus")
    @XStreamAlias("actionstatus")
    private String actionstatus;

    public String getActionid()
    {
        return actionid;
    }

    public String getActiontheme()
    {
        return actiontheme;
    }

    public String getActioncreater()
    {
        return actioncreater;
    }

    public String getActioncreatetime()
    {
        return actioncreatetime;
    }

    public String getActionstatus()
    {
        return actionstatus;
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
