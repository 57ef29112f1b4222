/*
 * Binds the "actions" element, a list of Action entries that XStream writes as repeated "action"
 * elements. getActions(list, servicecode) keeps the entries whose action type is in a given set
 * and whose service code, read from reqparams, is empty or matches. getCloneAction copies a list
 * by cloning each entry.
 */
package nc.vo.wa.component.struct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

@JsonRootName("actions")
@XStreamAlias("actions")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class Actions extends ValueObject
{
    private static final long serialVersionUID = 7263682179797500073L;

    @JsonProperty("action")
    @XStreamImplicit(itemFieldName = "action")
    private List<Action> actions;

    private HashSet<String> actm;

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    /**
     * @return the actions
     */
    public List<Action> getActions()
    {
        return actions;
    }

    /**
     * @param actions
     *            the actions to set
     */
    public void setActions(List<Action> actions)
    {
        this.actions = actions;
    }

    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
    
    // Returns a new list in the original order and leaves the stored list unchanged; the actions
    // field must be set before this call, because the loop reads it directly.
    @JsonIgnore
    public ArrayList<Action> getActions(ArrayList<String> list, String servicecode)
    {
        //筛选出类型在列表中、且服务编码为空或与当前服务一致的action

        HashSet<String> ha = new HashSet<String>();

        ArrayList<Action> actions1 = new ArrayList<Action>();

        // Copies the wanted types into a set, so each contains check is a hash lookup; duplicates
        // in the input list collapse into one.
        for (String s : list)
        {
            ha.add(s);
        }

        for (Action a : actions)
        {
            // The service code is read from reqparams; an action without one has no service code.
            String tempservicecode = a.getParamstags() == null ? null : a.getParamstags().getServicecode();
            // Example: list ["save"], servicecode "S1": a "save" action with code "" or "S1" is
            // kept, a "save" action with code "S2" is dropped, and a "delete" action is dropped
            // whatever its code.
            if (ha.contains(a.getActiontype()) && (tempservicecode == null || tempservicecode.equals("") || tempservicecode.equals(servicecode)))
            {
                actions1.add(a);
            }
        }
        return actions1;
    }

    // A null input gives null rather than an empty list. The method is static synchronized, so
    // calls lock on the Actions class.
    public synchronized static List<Action> getCloneAction(List<Action> m_actionsVo)
    {
        if (m_actionsVo == null)
        {
            return null;
        }
        else
        {
            List<Action> list = new ArrayList<Action>();
            for (Action sv : m_actionsVo)
            {
                // Each element's clone() result is cast back to Action; the list must not contain
                // null entries.
                list.add((Action) sv.clone());
            }
            return list;
        }
    }
}
