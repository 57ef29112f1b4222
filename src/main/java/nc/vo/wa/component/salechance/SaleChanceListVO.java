/*
 * Wraps the whole sale chance list as a sequence of GroupVO groups, each with a name and its
 * SaleChanceInfoVO entries.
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
 * The sale chance list, in groups.
 */
@JsonRootName("salechancelistvo")
@XStreamAlias("salechancelistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class SaleChanceListVO extends ValueObject
{
    // In XML the groups are repeated salechancelist elements directly under salechancelistvo, kept
    // in the order received. The field is null when no groups arrive.
    @JsonProperty("salechancelist")
    @XStreamImplicit(itemFieldName = "salechancelist")
    private List<GroupVO> salechancelist;

    public List<GroupVO> getSalechancelist()
    {
        return salechancelist;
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
