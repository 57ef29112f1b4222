/*
 * Holds one action entry bound to the "actionservice" root for both Jackson and XStream: an action
 * type, two result-encryption strings, a request-parameter block and a result block. The
 * request-parameter block is where Actions reads each action's service code. appendParameter
 * builds that block lazily and appends name/value pairs in call order. getEntityName returns null
 * and validate performs no checks.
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
 * ActionService uses the same root name, so both classes read and write an element called
 * "actionservice"; properties named primaryKey and dirty are left out of JSON.
 */
@JsonRootName("actionservice")
@XStreamAlias("actionservice")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class Action extends ValueObject
{
    @JsonProperty("actiontype")
    @XStreamAlias("actiontype")
    private String actiontype;

    @JsonProperty("isresultencrypt")
    @XStreamAlias("isresultencrypt")
    private String isresultencrypt;
    
    @JsonProperty("resultencrypttype")
    @XStreamAlias("resultencrypttype")
    private String resultencrypttype;
    
    public String getResultencrypttype()
    {
        return resultencrypttype;
    }

    public void setResultencrypttype(String resultencrypttype)
    {
        this.resultencrypttype = resultencrypttype;
    }

    // The Java field name differs from its wire name "reqparams"; code reaches it through
    // getParamstags and setParamstags.
    @JsonProperty("reqparams")
    @XStreamAlias("reqparams")
    private ReqParamsVO m_paramstags;

    @JsonProperty("resresult")
    @XStreamAlias("resresult")
    private ResResultVO resresulttags;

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

    /**
     * @return the actiontype
     */
    public String getActiontype()
    {
        return actiontype;
    }

    /**
     * @param actiontype
     *            the actiontype to set
     */
    public void setActiontype(String actiontype)
    {
        this.actiontype = actiontype;
    }

    /**
     * @return the m_paramstags
     */
    public ReqParamsVO getParamstags()
    {
        return m_paramstags;
    }

    /**
     * @param paramstags
     *            the m_paramstags to set
     */
    public void setParamstags(ReqParamsVO paramstags)
    {
        this.m_paramstags = paramstags;
    }

    /**
     * @return the resresulttags
     */
    public ResResultVO getResresulttags()
    {
        return resresulttags;
    }

    /**
     * @param resresulttags
     *            the resresulttags to set
     */
    public void setResresulttags(ResResultVO resresulttags)
    {
        this.resresulttags = resresulttags;
    }
    
    // @JsonIgnore keeps this builder method out of Jackson's property detection.
    @JsonIgnore
    public Action appendParameter(String name, String value)
    {
        // Creates the parameter block on first use, so callers need not set one beforehand.
        if(m_paramstags == null)
            m_paramstags = new ReqParamsVO();
        
        // An existing block may still have no list, so that case is covered separately.
        if(m_paramstags.getParamlist() == null)
            m_paramstags.setParamlist(new ArrayList<ParamTagVO>());
        
        // No duplicate check is made: appending the same name twice adds two entries.
        ParamTagVO t = new ParamTagVO(name, value);
        m_paramstags.getParamlist().add(t);
        // Returning this allows chaining, e.g. appendParameter("a", "1").appendParameter("b", "2")
        // leaves the list as [a=1, b=2].
        return this;
    }
}
