/*
 * Describes one sale chance for display: its title and stage as text, one AttachmentVO, and a list
 * of Group entries, each of which holds RowVO rows. Jackson and XStream map each field by the key
 * in its annotation. The grouplist entries are written as repeated elements under the root.
 */
package nc.vo.wa.component.salechance;

import java.util.List;

import nc.vo.wa.component.common.AttachmentVO;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * The detail of one sale chance: title, stage, attachment and groups.
 */
@JsonRootName("salechancedetail")
@XStreamAlias("salechancedetail")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class SaleChanceDetail extends ValueObject
{
    // This is a single attachment object, not a list, and it is null when the reply has none.
    @JsonProperty("attachment")
    @XStreamAlias("attachment")
    private AttachmentVO attachment;

    @JsonProperty("title")
    @XStreamAlias("title")
    private String title;

    @JsonProperty("stage")
    @XStreamAlias("stage")
    private String stage;

    // In XML each grouplist element is one Group, even though the key's name suggests a list of
    // lists.
    @JsonProperty("grouplist")
    @XStreamImplicit(itemFieldName = "grouplist")
    private List<Group> grouplist;

    public AttachmentVO getAttachment()
    {
        return attachment;
    }

    public String getTitle()
    {
        return title;
    }

    public String getStage()
    {
        return stage;
    }

    public List<Group> getGrouplist()
    {
        return grouplist;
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
