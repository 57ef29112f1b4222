/*
 * Groups ReferInfo entries under refergroupvo. ReferListVO holds a list of these groups, giving a
 * three-level structure: list, group, entry.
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
 * One group of reference entries.
 */
@JsonRootName("refergroupvo")
@XStreamAlias("refergroupvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ReferGroupVO extends ValueObject
{
    // In XML every entry is a repeated infolist element directly inside refergroupvo, and in JSON
    // it is an array named infolist. The group has no name or key of its own.
    @JsonProperty("infolist")
    @XStreamImplicit(itemFieldName = "infolist")
    private List<ReferInfo> infolist;

    public List<ReferInfo> getInfolist()
    {
        return infolist;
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
