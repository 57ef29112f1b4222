/*
 * Holds one entry of a count by class: a class id, a display name and the count, all as strings
 * that Jackson and XStream read and write under the names classid, name and count.
 */
package nc.vo.wa.component.crm;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The count of one class's objects (e.g. related objects or comments).
 */
@JsonRootName("summary")
@XStreamAlias("summary")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class Summary extends ValueObject
{
    @JsonProperty("classid")
    @XStreamAlias("classid")
    private String classid;

    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    // The count is text, not a number, so JSON carries it quoted, as "count":"12", and callers
    // must parse it before doing any arithmetic.
    @JsonProperty("count")
    @XStreamAlias("count")
    private String count;

    public String getClassid()
    {
        return classid;
    }

    public String getName()
    {
        return name;
    }

    public String getCount()
    {
        return count;
    }

    // Returns null, so this object names no entity, and @JsonIgnore keeps this value out of the
    // JSON.
    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Does nothing and never throws, so an entry with any field null is accepted.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
