/*
 * Describes one knowledge entry as five text fields that Jackson and XStream read and write under
 * the lower-case names in the annotations; Java callers can only read them, since values arrive
 * only through the mappers.
 */
package nc.vo.wa.component.knowledge;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One knowledge entry in a list: id, name, theme, proposer and date.
 */
@JsonRootName("knowledgeinfovo")
@XStreamAlias("knowledgeinfovo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class KnowledgeInfoVO extends ValueObject
{
    @JsonProperty("knowledgeid")
    @XStreamAlias("knowledgeid")
    private String knowledgeid;

    @JsonProperty("knowledgename")
    @XStreamAlias("knowledgename")
    private String knowledgename;

    @JsonProperty("knowledgetheme")
    @XStreamAlias("knowledgetheme")
    private String knowledgetheme;

    @JsonProperty("knowledgeproposer")
    @XStreamAlias("knowledgeproposer")
    private String knowledgeproposer;

    // The date is kept as the raw string received, with no parsing or format check.
    @JsonProperty("knowledgedate")
    @XStreamAlias("knowledgedate")
    private String knowledgedate;

    public String getKnowledgeid()
    {
        return knowledgeid;
    }

    public String getKnowledgename()
    {
        return knowledgename;
    }

    public String getKnowledgetheme()
    {
        return knowledgetheme;
    }

    public String getKnowledgeproposer()
    {
        return knowledgeproposer;
    }

    public String getKnowledgedate()
    {
        return knowledgedate;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        // Always null, and @JsonIgnore keeps it from appearing as a JSON property.
        return null;
    }

    // Empty, so validation accepts any instance, including one whose fields are all null.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
