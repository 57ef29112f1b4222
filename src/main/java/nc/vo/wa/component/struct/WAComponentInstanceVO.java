/*
 * Models one component entry of a wacomponents message and offers builder-style helpers for its
 * actions. appendAction creates the Actions holder and its list on first use, then adds a new
 * Action and returns it. getAction searches that same list. componentid, contextstruct and actions
 * have setters, while objecttype has only a getter and comes from its element when read.
 */
package nc.vo.wa.component.struct;

import java.util.ArrayList;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One component of a request or reply: its id, its actions and the context that some
 * components carry from one round trip to the next.
 */
@JsonRootName("wacomponent")
@XStreamAlias("wacomponent")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class WAComponentInstanceVO extends ValueObject
{
    @JsonProperty("componentid")
    @XStreamAlias("componentid")
    private String componentid;

    @JsonProperty("objecttype")
    @XStreamAlias("objecttype")
    private String objecttype;

    // The Java name is contextStruct but the JSON key and XML element are contextstruct in
    // lowercase, taken from the annotations.
    @JsonProperty("contextstruct")
    @XStreamAlias("contextstruct")
    private String contextStruct;

    @JsonProperty("actions")
    @XStreamAlias("actions")
    private Actions actions;

    public String getComponentid()
    {
        return componentid;
    }

    public void setComponentid(String componentid)
    {
        this.componentid = componentid;
    }

    public String getObjecttype()
    {
        return objecttype;
    }

    public String getContextStruct()
    {
        return contextStruct;
    }

    public void setContextStruct(String contextStruct)
    {
        this.contextStruct = contextStruct;
    }

    public Actions getActions()
    {
        return actions;
    }

    public void setActions(Actions actions)
    {
        this.actions = actions;
    }

    // Adds an action of this type and returns it, so parameters can be chained onto it.
    @JsonIgnore
    public Action appendAction(String actiontype)
    {
        // Both levels are created on demand, so a fresh component, or one whose Actions has no
        // list yet, can take its first action without a NullPointerException.
        if (actions == null)
            actions = new Actions();
        if (actions.getActions() == null)
            actions.setActions(new ArrayList<Action>());
        Action action = new Action();
        action.setActiontype(actiontype);
        // No duplicate check: calling appendAction("save") twice leaves two save actions, and
        // getAction("save") then returns the first one added.
        actions.getActions().add(action);
        return action;
    }

    // The first action of this type, or null.
    @JsonIgnore
    public Action getAction(String actiontype)
    {
        // actiontype must not be null, since equals is called on it; null entries are skipped, and
        // a missing holder or list gives null rather than an exception.
        if (actions != null && actions.getActions() != null)
        {
            for (Action action : actions.getActions())
            {
                if (action != null && actiontype.equals(action.getActiontype()))
                    return action;
            }
        }
        return null;
    }

    // JsonIgnore keeps this null-returning override out of the serialized component.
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
