/*
 * Wire object pairing a key with a display name. Jackson and XStream fill both fields under the
 * same names, and there are no setters. The primaryKey and dirty properties from ValueObject are
 * left out of JSON.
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
 * One key and its display name (e.g. a sales stage).
 */
@JsonRootName("dataitem")
@XStreamAlias("dataitem")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class DataItem extends ValueObject
{
    // The key and the name are both plain Strings that are not checked here.
    @JsonProperty("key")
    @XStreamAlias("key")
    private String key;

    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    public String getKey()
    {
        return key;
    }

    public String getName()
    {
        return name;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        // No entity name is given.
        return null;
    }

    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
