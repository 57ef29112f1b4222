/*
 * Groups the parameters of one request with the service code they are meant for. Callers fill the
 * list through setParamlist, while the service code comes only from deserialization because it has
 * no setter.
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

/**
 * The parameters of one action, with the service code they are meant for.
 */
@JsonRootName("reqparams")
@XStreamAlias("reqparams")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ReqParamsVO extends ValueObject
{
    @JsonProperty("servicecode")
    @XStreamAlias("servicecode")
    private String servicecode;

    // The field name paramlist differs from the key params. In XML each ParamTagVO is a repeated
    // params element directly under reqparams, which matches ParamTagVO's own root alias.
    @JsonProperty("params")
    @XStreamImplicit(itemFieldName = "params")
    private List<ParamTagVO> paramlist;

    public String getServicecode()
    {
        return servicecode;
    }

    public List<ParamTagVO> getParamlist()
    {
        return paramlist;
    }

    // Keeps the given list reference itself rather than a copy.
    public void setParamlist(List<ParamTagVO> paramlist)
    {
        this.paramlist = paramlist;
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
