/*
 * Describes one reference parameter as five strings: the parameter name, the kind of value, the
 * item that supplies it, a value and a default. All are mapped under the same names in JSON and
 * XML.
 */
package nc.vo.wa.component.dynamic;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One parameter a reference sends: its name, type val (a value) or ref (a property of another item, named by source), and default.
 */
@JsonRootName("filteraction")
@XStreamAlias("filteraction")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class FilterAction extends ValueObject
{
    @JsonProperty("param")
    @XStreamAlias("param")
    private String param;

    // The type is not checked here, so an unknown type, or ref with a null source, is accepted as
    // it was read.
    @JsonProperty("type")
    @XStreamAlias("type")
    private String type;

    @JsonProperty("source")
    @XStreamAlias("source")
    private String source;

    @JsonProperty("value")
    @XStreamAlias("value")
    private String value;

    // The default is a separate field from value; both are strings and either may be null.
    @JsonProperty("defaultvalue")
    @XStreamAlias("defaultvalue")
    private String defaultvalue;

    public String getParam()
    {
        return param;
    }

    public String getType()
    {
        return type;
    }

    public String getSource()
    {
        return source;
    }

    public String getValue()
    {
        return value;
    }

    public String getDefaultvalue()
    {
        return defaultvalue;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so a filter with any field missing or inconsistent passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
