/*
 * Carries six strings about what the user may do with each object class, mapped to JSON and XML
 * under authorization. The class only transports them: it neither splits the comma-separated text
 * nor checks that the lists have equal lengths.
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
 * What the user may do with each object class: comma-separated lists in the order of classid, Y or N for add, delete, submit, edit and review.
 */
@JsonRootName("authorization")
@XStreamAlias("authorization")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class Authorization extends ValueObject
{
    // Nothing here makes the five flag strings have as many entries as this one. Keeping them
    // aligned by position is left to whoever builds or reads them.
    @JsonProperty("classid")
    @XStreamAlias("classid")
    private String classid;

    @JsonProperty("add")
    @XStreamAlias("add")
    private String add;

    @JsonProperty("delete")
    @XStreamAlias("delete")
    private String delete;

    @JsonProperty("submit")
    @XStreamAlias("submit")
    private String submit;

    @JsonProperty("edit")
    @XStreamAlias("edit")
    private String edit;

    @JsonProperty("review")
    @XStreamAlias("review")
    private String review;

    public String getClassid()
    {
        return classid;
    }

    public String getAdd()
    {
        return add;
    }

    public String getDelete()
    {
        return delete;
    }

    public String getSubmit()
    {
        return submit;
    }

    public String getEdit()
    {
        return edit;
    }

    public String getReview()
    {
        return review;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // This method is empty, so mismatched or malformed lists are accepted without error.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
