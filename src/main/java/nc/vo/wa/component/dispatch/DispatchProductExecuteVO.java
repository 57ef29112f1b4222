/*
 * Carries the RowVO list for one dispatch line's execution under the root name
 * dispatchproductexecutevo; the rows are the only content.
 */
package nc.vo.wa.component.dispatch;

import java.util.List;

import nc.vo.wa.component.struct.RowVO;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * The execution of one dispatch line: its rows.
 */
@JsonRootName("dispatchproductexecutevo")
@XStreamAlias("dispatchproductexecutevo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class DispatchProductExecuteVO extends ValueObject
{
    // In XML each RowVO is its own row element with no wrapping element; in JSON the rows form one
    // row array.
    @JsonProperty("row")
    @XStreamImplicit(itemFieldName = "row")
    private List<RowVO> row;

    // Returns the stored list itself, so edits to it change the output; it is null if never
    // filled.
    public List<RowVO> getRow()
    {
        return row;
    }

    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty, so an empty row list passes.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
