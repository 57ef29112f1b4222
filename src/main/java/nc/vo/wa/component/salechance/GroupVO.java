/*
 * Names one group of the sale chance list and holds that group's SaleChanceInfoVO entries.
 * SaleChanceListVO keeps these groups in order under salechancelist, so the nesting runs list,
 * then group, then chance.
 */
package nc.vo.wa.component.salechance;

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
 * A named group of the sale chance list.
 */
@JsonRootName("groupvo")
@XStreamAlias("groupvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class GroupVO extends ValueObject
{
    @JsonProperty("groupname")
    @XStreamAlias("groupname")
    private String groupname;

    // Entries appear as repeated salechanceinfo elements directly under groupvo in XML. When a
    // reply has no entries the field can be left null, so callers should check it before
    // iterating.
    @JsonProperty("salechanceinfo")
    @XStreamImplicit(itemFieldName = "salechanceinfo")
    private List<SaleChanceInfoVO> salechanceinfo;

    public String getGroupname()
    {
        return groupname;
    }

    public List<SaleChanceInfoVO> getSalechanceinfo()
    {
        return salechanceinfo;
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
