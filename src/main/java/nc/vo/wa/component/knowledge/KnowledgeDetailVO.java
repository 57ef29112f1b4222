/*
 * Carries one knowledge entry's content as a single string under knowledgeinfo, with the root name
 * knowledgedetailvo.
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
 * One knowledge entry's content, as HTML.
 */
@JsonRootName("knowledgedetailvo")
@XStreamAlias("knowledgedetailvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class KnowledgeDetailVO extends ValueObject
{
    // It is held as one string; in XML any markup in it is escaped as element text, and in JSON it
    // is one quoted string value.
    @JsonProperty("knowledgeinfo")
    @XStreamAlias("knowledgeinfo")
    private String knowledgeinfo;

    // Returns the content as read, or null when absent.
    public String getKnowledgeinfo()
    {
        return knowledgeinfo;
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
