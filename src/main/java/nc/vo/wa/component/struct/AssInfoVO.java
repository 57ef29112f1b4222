/*
 * Binds the "assinfo" element, which holds a list of ParamTagVO entries, the same entry type
 * Action uses for its request parameters. XStream writes each entry as a repeated "Params" element
 * without a wrapper element, and JSON places the list under the "Params" key.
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

@JsonRootName("assinfo")
@XStreamAlias("assinfo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AssInfoVO extends ValueObject
{

    // Starts out null, and no method creates the list on demand as Action.appendParameter does, so
    // callers must check for null or set the list before adding entries.
    @JsonProperty("Params")
    @XStreamImplicit(itemFieldName = "Params")
    private List<ParamTagVO> paramlist = null;

    public List<ParamTagVO> getParamlist()
    {
        return paramlist;
    }

    public void setParamlist(List<ParamTagVO> paramlist)
    {
        this.paramlist = paramlist;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        // Returns null; validate below accepts any state, including a null list.
        return null;
    }

    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }

}
