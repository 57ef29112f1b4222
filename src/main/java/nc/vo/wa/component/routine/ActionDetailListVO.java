/*
 * Holds one action's header fields as strings together with a list of detail entries, mapped by
 * Jackson and XStream under actiondetaillistvo. No setters exist, so every field is filled only by
 * deserialization.
 */
package nc.vo.wa.component.routine;

import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * The detail of one action: creator, time, status, theme and its groups.
 */
@JsonRootName("actiondetaillistvo")
@XStreamAlias("actiondetaillistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActionDetailListVO extends ValueObject
{
    // The Java name actionCreaterTime differs in case from the key actioncreatertime. The
    // annotations map one to the other, so the wire key is the lower-case form.
    @JsonProperty("actioncreatertime")
    @XStreamAlias("actioncreatertime")
    private String actionCreaterTime;

    @JsonProperty("actioncreater")
    @XStreamAlias("actioncreater")
    private String actioncreater;

    @JsonProperty("actionstatus")
    @XStreamAlias("actionstatus")
    private String actionstatus;

    @JsonProperty("actiontheme")
    @XStreamAlias("actiontheme")
    private String actiontheme;

    // customertype has no counterpart in ActionInfoVO. That class otherwise shares the creator,
    // status and theme keys, though its time key is actioncreatetime.
    @JsonProperty("customertype")
    @XStreamAlias("customertype")
    private String customertype;

    // This is a raw List, so the class fixes no element type. In XML each item is an
    // actiondetaillist element directly under the root.
    @JsonProperty("actiondetaillist")
    @XStreamImplicit(itemFieldName = "actiondetaillist")
    private List actiondetaillist;

    public String getActionCreaterTime()
    {
        return actionCreaterTime;
    }

    public String getActioncreater()
    {
        return actioncreater;
    }

    public String getActionstatus()
    {
        return actionstatus;
    }

    public String getActiontheme()
    {
        return actiontheme;
    }

    public String getCustomertype()
    {
        return customertype;
    }

    public List getActiondetaillist()
    {
        return actiondetaillist;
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
