/*
 * Carries a list of knowledge entries between server and client, as JSON through Jackson or XML
 * through XStream; with no setters, the mappers fill the private field by reflection.
 */
package nc.vo.wa.component.knowledge;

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
 * A page of knowledge entries.
 */
@JsonRootName("knowledgeinfolistvo")
@XStreamAlias("knowledgeinfolistvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class KnowledgeInfoListVO extends ValueObject
{
    // Implicit collection: two entries appear in XML as two sibling knowledgeinfolist elements
    // with no wrapper, while in JSON the same key holds an array.
    @JsonProperty("knowledgeinfolist")
    @XStreamImplicit(itemFieldName = "knowledgeinfolist")
    private List<KnowledgeInfoVO> knowledgeinfolist;

    public List<KnowledgeInfoVO> getKnowledgeinfolist()
    {
        return knowledgeinfolist;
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
