/*
 * Carries a single text description of the condition that a list was searched with. Its root name
 * salechanceconditionvo differs from the class name, so mapping depends on the annotation and not
 * on the class.
 */
package nc.vo.wa.component.salechance;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The description of a list's search condition.
 */
@JsonRootName("salechanceconditionvo")
@XStreamAlias("salechanceconditionvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class SearchConditionVO extends ValueObject
{
    // Free text as it was sent; no structure is parsed out of it.
    @JsonProperty("conditiondesc")
    @XStreamAlias("conditiondesc")
    private String conditiondesc;

    public String getConditiondesc()
    {
        return conditiondesc;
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
