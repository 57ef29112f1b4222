/*
 * Binds "actionsservice", a list of ActionService entries, and derives from it a map from service
 * code to the action types that list that code. setActionService stores the list and builds the
 * map immediately. getActions and getActionTypes build the map if it is still null, then read from
 * it. The map is excluded from both JSON and XStream output. It is built only once: after it
 * exists, a later setActionService call stores the new list but keeps the earlier map.
 */
package nc.vo.wa.component.struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@JsonRootName("actionsservice")
@XStreamAlias("actionsservice")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActionsService extends ValueObject
{

    @JsonProperty("actionservice")
    @XStreamImplicit(itemFieldName = "actionservice")
    private List<ActionService> m_actionservice;

    // The key is a service code and the value is the action types for that code, in list order; a
    // type appears twice if two entries share both type and code.
    @JsonIgnore
    @XStreamOmitField
    private HashMap<String, ArrayList<String>> m_serviceactiontype;

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    /**
     * @return the action services
     */
    public List<ActionService> getActionService()
    {
        return m_actionservice;
    }

    /**
     * @param actionservice
     *            the action services to set
     */
    public void setActionService(List<ActionService> actionservice)
    {
        m_actionservice = actionservice;
        // Builds the lookup map. This needs a non-null list; services without details add nothing.
        genServiceActiontype();
    }

    @JsonIgnore
    private void genServiceActiontype()
    {
        //建立服务编码到action类型列表的映射
        if (m_serviceactiontype == null)
        {
            m_serviceactiontype = new HashMap();
            ArrayList<String> actionservicearray = new ArrayList<String>();

            for (ActionService s : m_actionservice)
            {
                if (s.getServiceDetailVO() == null)
                    continue;
                for (ServiceDetailVO v : s.getServiceDetailVO())
                {//循环所有的service，以及子级
                    // A null service code is stored under HashMap's null key.
                    String servicecode = v.getServicecode();
                    //存在就取出俩，不存在就创建,添加actiontype类型
                    if (m_serviceactiontype.containsKey(servicecode))
                        m_serviceactiontype.get(servicecode).add(s.getActiontype());
                    else
                    {
                        ArrayList<String> actiontype = new ArrayList<String>();
                        actiontype.add(s.getActiontype());
                        m_serviceactiontype.put(servicecode, actiontype);
                    }
                }
            }
        }
    }

    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }

    // The list must be set first, because the build step iterates it. The result is the stored
    // list itself, so changes to it change the map; an unknown code returns null.
    @JsonIgnore
    public ArrayList<String> getActions(String servicecode)
    {
        if (m_serviceactiontype == null)
        {//如果null，需要生成
            genServiceActiontype();
        }

        return m_serviceactiontype.get(servicecode);
    }

    @JsonIgnore
    public ArrayList<String> getActionTypes(String servicecode)
    {
        // Like getActions, this builds the map when needed. It returns null for an unknown service
        // code.
        if (m_serviceactiontype == null)
        {
            genServiceActiontype();
        }
        // Returns the same list object that getActions returns for that code.
        return m_serviceactiontype.get(servicecode);
    }
}
