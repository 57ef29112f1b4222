/*
 * Names the item and the property that an update writes, as two strings under actiontarget;
 * UpdateAction pairs it with an ActionSource.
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
 * The item an update writes to (by name) and the property it sets.
 */
@JsonRootName("actiontarget")
@XStreamAlias("actiontarget")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActionTarget extends ValueObject
{
    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    // The property is kept exactly as given, and nothing here limits it to known property names.
    @JsonProperty("property")
    @XStreamAlias("property")
    private String property;

    // Returns the target item's name as read, or null if it was absent.
    public String getName()
    {
        return name;
    }

    public String getProperty()
    {
        return property;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so a target with a null name or property is accepted.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
