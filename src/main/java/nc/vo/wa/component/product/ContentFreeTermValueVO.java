/*
 * Lists the values of a free term as plain strings for Jackson and XStream under
 * contentfreetermvaluevo. The getter returns the stored list, which is set only by
 * deserialization.
 */
package nc.vo.wa.component.product;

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
 * The values of a free term.
 */
@JsonRootName("contentfreetermvaluevo")
@XStreamAlias("contentfreetermvaluevo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ContentFreeTermValueVO extends ValueObject
{
    // In XML this list is implicit: the values a and b appear as two freetermvalue text elements
    // under the root. A payload with no values leaves the field null.
    @JsonProperty("freetermvalue")
    @XStreamImplicit(itemFieldName = "freetermvalue")
    private List<String> freetermvalue;

    public List<String> getFreetermvalue()
    {
        return freetermvalue;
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
