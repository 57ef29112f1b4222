/*
 * One key and value pair of strings, mapped to JSON and XML under the root name extenditem.
 * ExtendItemList and ListItem both hold these in lists.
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
 * One extra key and value that travels with a list or a reference entry.
 */
@JsonRootName("extenditem")
@XStreamAlias("extenditem")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ExtendItem extends ValueObject
{
    // Nothing ties the key to the value or rejects duplicate keys, so each pair is carried as
    // received.
    @JsonProperty("key")
    @XStreamAlias("key")
    private String key;

    @JsonProperty("value")
    @XStreamAlias("value")
    private String value;

    public String getKey()
    {
        return key;
    }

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

    // This method is empty, so validation never fails whatever key or value the pair holds, null
    // included.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
