/*
 * Top of the reference-list structure: a list of ReferGroupVO groups, each holding ReferInfo
 * entries, mapped under referlistvo.
 */
package nc.vo.wa.component.common;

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
 * The groups of entries a reference list returns.
 */
@JsonRootName("referlistvo")
@XStreamAlias("referlistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ReferListVO extends ValueObject
{
    // Each group appears as a repeated grouplist element in XML and as an entry in the grouplist
    // array in JSON, in input order. Input without groups leaves the field null, so code that
    // walks the groups has to check for that.
    @JsonProperty("grouplist")
    @XStreamImplicit(itemFieldName = "grouplist")
    private List<ReferGroupVO> grouplist;

    public List<ReferGroupVO> getGrouplist()
    {
        return grouplist;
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
