/*
 * Carries the UpdateAction entries that a change of one item triggers, under the root name
 * relatedactionlist.
 */
package nc.vo.wa.component.dynamic;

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
 * The updates that a change of an item makes to other items.
 */
@JsonRootName("relatedactionlist")
@XStreamAlias("relatedactionlist")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class RelatedActionList extends ValueObject
{
    // The Java field is updateActions, but the wire name is update: in XML each UpdateAction is
    // its own update element with no wrapper, and in JSON they form one update array.
    @JsonProperty("update")
    @XStreamImplicit(itemFieldName = "update")
    private List<UpdateAction> updateActions;

    // Returns the stored list itself, not a copy, or null when none were read.
    public List<UpdateAction> getUpdateActions()
    {
        return updateActions;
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
