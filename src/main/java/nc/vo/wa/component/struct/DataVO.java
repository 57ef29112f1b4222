/*
 * Carries a block of data either as plain content text or as RowVO rows. The two fields are
 * independent, so a reply may fill one, both or neither.
 */
package nc.vo.wa.component.struct;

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
 * Table data of a bill: its rows, or its plain content.
 */
@JsonRootName("data")
@XStreamAlias("data")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class DataVO extends ValueObject
{
    // The content is a single string under its own element; nothing here checks it against the
    // rows.
    @JsonProperty("content")
    @XStreamAlias("content")
    private String content;

    // In XML the rows appear as repeated row elements under data, with no wrapper element.
    @JsonProperty("row")
    @XStreamImplicit(itemFieldName = "row")
    private List<RowVO> row;

    public String getContent()
    {
        return content;
    }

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
