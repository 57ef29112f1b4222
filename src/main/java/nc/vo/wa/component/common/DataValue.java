/*
 * Wraps one string value for JSON and XML responses under datavalue. The value is kept as text, so
 * a count is carried as its digits rather than as a number.
 */
package nc.vo.wa.component.common;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * A single value a service returns (e.g. a count).
 */
@JsonRootName("datavalue")
@XStreamAlias("datavalue")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class DataValue extends ValueObject
{
    // Mapped under the name value in both formats. There is no setter, so only reflection-based
    // mapping fills it.
    @JsonProperty("value")
    @XStreamAlias("value")
    private String value;

    public String getValue()
    {
        return value;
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
