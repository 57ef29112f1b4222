/*
 * Carries the dispatch list as WAGroup entries under the root name dispatchlistvo; the groups are
 * the only content.
 */
package nc.vo.wa.component.dispatch;

import java.util.List;

import nc.vo.wa.component.struct.WAGroup;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * The dispatch list, in groups.
 */
@JsonRootName("dispatchlistvo")
@XStreamAlias("dispatchlistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class DispatchListVO extends ValueObject
{
    // In XML each WAGroup is its own dispatchlist element with no wrapping element; in JSON the
    // groups form one dispatchlist array.
    @JsonProperty("dispatchlist")
    @XStreamImplicit(itemFieldName = "dispatchlist")
    private List<WAGroup> dispatchlist;

    // Returns the stored list itself, so a caller's changes show in the output; it is null if
    // never filled.
    public List<WAGroup> getDispatchlist()
    {
        return dispatchlist;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so an empty list passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
