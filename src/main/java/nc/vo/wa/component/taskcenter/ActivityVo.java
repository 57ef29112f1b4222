package nc.vo.wa.component.taskcenter;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One flow node that an approval can be sent back to: its id, name, operator and whether it is
 * the default one ("1"). Callers read the fields directly.
 */
@JsonRootName("activityvo")
@XStreamAlias("activityvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActivityVo extends ValueObject
{
    @JsonProperty("id")
    @XStreamAlias("id")
    public String id;

    @JsonProperty("name")
    @XStreamAlias("name")
    public String name;

    @JsonProperty("operator")
    @XStreamAlias("operator")
    public String operator;

    @JsonProperty("isdefault")
    @XStreamAlias("isdefault")
    public String isdefault;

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
