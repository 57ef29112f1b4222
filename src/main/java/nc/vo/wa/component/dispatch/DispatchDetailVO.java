/*
 * Carries one dispatch bill: its id, code and line number as strings, its header as WAGroup
 * entries under contentlist, and its product lines as RowVO entries under dispatchproductinfo. The
 * two lists are independent, and nothing here ties a row to a group or checks that their counts
 * match.
 */
package nc.vo.wa.component.dispatch;

import java.util.List;

import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.WAGroup;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * The detail of one dispatch bill: its groups and its product lines.
 */
@JsonRootName("dispatchdetail")
@XStreamAlias("dispatchdetail")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class DispatchDetailVO extends ValueObject
{
    @JsonProperty("dispatchid")
    @XStreamAlias("dispatchid")
    private String dispatchid;

    @JsonProperty("dispatchcode")
    @XStreamAlias("dispatchcode")
    private String dispatchcode;

    // The line number is a string, such as "10", so parse it before sorting or comparing; as text,
    // "10" sorts before "9".
    @JsonProperty("linenum")
    @XStreamAlias("linenum")
    private String linenum;

    // In XML the groups are repeated contentlist elements with no wrapper; in JSON they form one
    // contentlist array.
    @JsonProperty("contentlist")
    @XStreamImplicit(itemFieldName = "contentlist")
    private List<WAGroup> contentlist;

    // The product lines go out as repeated dispatchproductinfo elements in XML, one RowVO each; in
    // JSON they form a single array.
    @JsonProperty("dispatchproductinfo")
    @XStreamImplicit(itemFieldName = "dispatchproductinfo")
    private List<RowVO> dispatchproductinfo;

    public String getDispatchid()
    {
        return dispatchid;
    }

    public String getDispatchcode()
    {
        return dispatchcode;
    }

    public String getLinenum()
    {
        return linenum;
    }

    public List<WAGroup> getContentlist()
    {
        return contentlist;
    }

    // Returns the stored row list itself, or null when the bill had no product lines in its
    // payload.
    public List<RowVO> getDispatchproductinfo()
    {
        return dispatchproductinfo;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so a bill with no id or no lines is accepted.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
