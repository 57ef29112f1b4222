/*
 * Pairs an ActionSource, which says where the value comes from, with an ActionTarget, which names
 * the item and the property to set. Both nest as their own elements, named source and target.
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
 * One update: the value it takes and the item property it writes.
 */
@JsonRootName("updateaction")
@XStreamAlias("updateaction")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class UpdateAction extends ValueObject
{
    @JsonProperty("source")
    @XStreamAlias("source")
    private ActionSource source;

    @JsonProperty("target")
    @XStreamAlias("target")
    private ActionTarget target;

    // Either part may be null, because validate does not check that both are present.
    public ActionSource getSource()
    {
        return source;
    }

    public ActionTarget getTarget()
    {
        return target;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so an update missing its source or target is accepted.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
