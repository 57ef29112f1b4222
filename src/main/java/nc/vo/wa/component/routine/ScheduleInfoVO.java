/*
 * Carries a list of Scheday entries as one message body that Jackson and XStream both map. The
 * JSON key and XML element are both scheduleinfo, and the entries sit directly under the root with
 * no wrapper element. Properties named primaryKey and dirty are left out of JSON.
 */
package nc.vo.wa.component.routine;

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
 * The schedule of a period, one entry a day.
 */
@JsonRootName("scheduleinfovo")
@XStreamAlias("scheduleinfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ScheduleInfoVO extends ValueObject
{
    // There is no setter, so Jackson fills this annotated field directly and XStream fills it by
    // reflection; it stays null when a reply has no scheduleinfo entries.
    @JsonProperty("scheduleinfo")
    @XStreamImplicit(itemFieldName = "scheduleinfo")
    private List<Scheday> scheduleinfo;

    public List<Scheday> getScheduleinfo()
    {
        return scheduleinfo;
    }

    // Returns null, and @JsonIgnore keeps it out of JSON output.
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
