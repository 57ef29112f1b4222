/*
 * Holds the approval history of one bill: maker name, person id, submit date and a list of
 * ApproveHistoryVO steps, all with getters only. The steps arrive as repeated list elements with
 * no wrapper, and the list is null when none were read.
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
 * The approval history of a bill: maker, submit date and steps.
 */
@JsonRootName("approveddetailvo")
@XStreamAlias("approveddetailvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ApprovedDetailVO extends ValueObject
{
    @JsonProperty("makername")
    @XStreamAlias("makername")
    private String makername;

    @JsonProperty("psnid")
    @XStreamAlias("psnid")
    private String psnid;

    // submitdate is text, like the step dates, so comparing or sorting by it needs parsing first;
    // it is null when the element is missing.
    @JsonProperty("submitdate")
    @XStreamAlias("submitdate")
    private String submitdate;

    // Each list element becomes one ApproveHistoryVO, and the entries keep the order in which the
    // elements were read.
    @JsonProperty("list")
    @XStreamImplicit(itemFieldName = "list")
    private List<ApproveHistoryVO> list;

    public String getMakername()
    {
        return makername;
    }

    public String getPsnid()
    {
        return psnid;
    }

    public String getSubmitdate()
    {
        return submitdate;
    }

    public List<ApproveHistoryVO> getList()
    {
        return list;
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
