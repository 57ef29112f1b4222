/*
 * Holds one step of approval history as five strings read from an approvehistoryvo element. It has
 * no setters; Jackson and XStream fill the private fields through their annotations. Properties
 * named primaryKey and dirty are skipped in JSON.
 */
package nc.vo.wa.component.taskcenter;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One step of a bill's approval history.
 */
@JsonRootName("approvehistoryvo")
@XStreamAlias("approvehistoryvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ApproveHistoryVO extends ValueObject
{
    // The handername and handerdate spellings must match the wire names; handerdate stays plain
    // text, so any date parsing is left to the caller.
    @JsonProperty("handername")
    @XStreamAlias("handername")
    private String handername;

    @JsonProperty("handerdate")
    @XStreamAlias("handerdate")
    private String handerdate;

    @JsonProperty("note")
    @XStreamAlias("note")
    private String note;

    // action is held as a plain string rather than a TaskActionVO, so nothing here ties it to the
    // task's action list.
    @JsonProperty("action")
    @XStreamAlias("action")
    private String action;

    @JsonProperty("psnid")
    @XStreamAlias("psnid")
    private String psnid;

    public String getHandername()
    {
        return handername;
    }

    public String getHanderdate()
    {
        return handerdate;
    }

    public String getNote()
    {
        return note;
    }

    public String getAction()
    {
        return action;
    }

    public String getPsnid()
    {
        return psnid;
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
