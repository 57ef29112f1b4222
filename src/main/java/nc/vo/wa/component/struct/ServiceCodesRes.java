/*
 * Collects the per-code results of one action, one ServiceCodeRes for each code, as read from the
 * servicecodesres part of a ResResultVO.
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
 * The results of one action, one per service code.
 */
@JsonRootName("servicecodesres")
@XStreamAlias("servicecodesres")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ServiceCodesRes extends ValueObject
{
    // In XML each result is a repeated servicecoderes element. ResResultVO.getResultObject returns
    // null when this list is null or empty, and otherwise looks only at index 0.
    @JsonProperty("servicecoderes")
    @XStreamImplicit(itemFieldName = "servicecoderes")
    private List<ServiceCodeRes> scres;

    public List<ServiceCodeRes> getScres()
    {
        return scres;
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
