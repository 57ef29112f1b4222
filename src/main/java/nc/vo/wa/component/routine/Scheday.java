/*
 * Holds one day's schedule figures as four strings, mapped by Jackson and XStream under scheday.
 * With no setters, values come only from deserialization. None of them are parsed, so the counts
 * must be converted before any arithmetic.
 */
package nc.vo.wa.component.routine;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The schedule counts of one day.
 */
@JsonRootName("scheday")
@XStreamAlias("scheday")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class Scheday extends ValueObject
{
    // schedaytime is the day as text in the payload's own format. No date handling happens here.
    @JsonProperty("schedaytime")
    @XStreamAlias("schedaytime")
    private String schedaytime;

    @JsonProperty("schedayaccount")
    @XStreamAlias("schedayaccount")
    private String schedayaccount;

    // The message and task counts are separate keys. This class computes no total across them.
    @JsonProperty("schedaymsgcount")
    @XStreamAlias("schedaymsgcount")
    private String schedaymsgcount;

    @JsonProperty("schedaytskcount")
    @XStreamAlias("schedaytskcount")
    private String schedaytskcount;

    public String getSchedaytime()
    {
        return schedaytime;
    }

    public String getSchedayaccount()
    {
        return schedayaccount;
    }

    public String getSchedaymsgcount()
    {
        return schedaymsgcount;
    }

    public String getSchedaytskcount()
    {
        return schedaytskcount;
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
