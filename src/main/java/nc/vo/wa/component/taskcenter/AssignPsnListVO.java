/*
 * Wraps the repeated user elements into a list of UserVO and adds no other logic.
 */
package nc.vo.wa.component.taskcenter;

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
 * The persons an approval can be assigned to.
 */
@JsonRootName("assignpsnlistvo")
@XStreamAlias("assignpsnlistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AssignPsnListVO extends ValueObject
{
    // Each user element becomes one entry, with no wrapping element; when no user element was read
    // the field stays null, not empty, so callers must check.
    @JsonProperty("user")
    @XStreamImplicit(itemFieldName = "user")
    private List<UserVO> user;

    public List<UserVO> getUser()
    {
        return user;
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
