/*
 * Holds one object by id, name and class name, plus a list of WAGroup groups, all mapped under
 * crmobject.
 */
package nc.vo.wa.component.crm;

import java.util.List;

import nc.vo.wa.component.struct.WAGroup;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * One object: its id, name and class name and the groups of rows that show it.
 */
@JsonRootName("crmobject")
@XStreamAlias("crmobject")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class CRMObject extends ValueObject
{
    @JsonProperty("objectid")
    @XStreamAlias("objectid")
    private String objectid;

    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    // The class is given by its name as text rather than by classid, so nothing here links
    // directly to a CRMClass entry.
    @JsonProperty("classname")
    @XStreamAlias("classname")
    private String classname;

    // Each group repeats as a groups element in XML. getGroups returns this same list, so edits
    // made through it change the object.
    @JsonProperty("groups")
    @XStreamImplicit(itemFieldName = "groups")
    private List<WAGroup> groups;

    public String getObjectid()
    {
        return objectid;
    }

    public String getName()
    {
        return name;
    }

    public String getClassname()
    {
        return classname;
    }

    public List<WAGroup> getGroups()
    {
        return groups;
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
