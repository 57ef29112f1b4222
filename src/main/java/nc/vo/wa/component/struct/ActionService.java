/*
 * Binds one "actionservice" element: an action type plus the service-detail entries it applies to.
 * ActionsService reads these pairs to build its map from service code to action types.
 */
package nc.vo.wa.component.struct;

import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

@JsonRootName("actionservice")
@XStreamAlias("actionservice")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActionService extends ValueObject
{
    // Bound to the wire name "actiontype", which matches Action's field of the same name.
    @JsonProperty("actiontype")
    @XStreamAlias("actiontype")
    private String m_actiontype;

    // With @XStreamImplicit each detail is written as its own repeated "servicedetail" element
    // with no wrapper element. The list stays null when no details are given, and ActionsService
    // skips such entries.
    @JsonProperty("servicedetail")
    @XStreamImplicit(itemFieldName = "servicedetail")
    private List<ServiceDetailVO> m_serviceDetails;

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    /**
     * @return the service details
     */
    public List<ServiceDetailVO> getServiceDetailVO()
    {
        return m_serviceDetails;
    }

    /**
     * @param serviceDetails
     *            the service details to set
     */
    public void setServiceDetailVO(List<ServiceDetailVO> serviceDetails)
    {
        this.m_serviceDetails = serviceDetails;
    }

    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }

    /**
     * @return the m_actiontype
     */
    public String getActiontype()
    {
        return m_actiontype;
    }

    /**
     * @param actiontype
     *            the m_actiontype to set
     */
    public void setActiontype(String actiontype)
    {
        this.m_actiontype = actiontype;
    }

}
