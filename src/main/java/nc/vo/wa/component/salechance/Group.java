/*
 * Holds the rows of one group in a sale chance's detail. SaleChanceDetail keeps a list of these
 * under grouplist, and each row is a RowVO with its own items and child rows.
 */
package nc.vo.wa.component.salechance;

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
 * A group of a sale chance's detail: its rows.
 */
@JsonRootName("group")
@XStreamAlias("group")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class Group extends ValueObject
{
    // In XML each row is a repeated row element directly under group, and in JSON it is the row
    // array. There is no setter, so reading fills this field by reflection.
    @JsonProperty("row")
    @XStreamImplicit(itemFieldName = "row")
    private List<RowVO> row;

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

    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
