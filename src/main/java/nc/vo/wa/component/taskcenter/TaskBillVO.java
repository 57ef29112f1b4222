/*
 * Holds a task's bill: a title, a row count as text, header rows and a DataVO body, using RowVO
 * and DataVO from the struct package. Header rows come from repeated taskheader elements with no
 * wrapper, while data is a single nested element.
 */
package nc.vo.wa.component.taskcenter;

import java.util.List;

import nc.vo.wa.component.struct.DataVO;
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
 * The bill of a task: title, row count, header rows and body data.
 */
@JsonRootName("taskbill")
@XStreamAlias("taskbill")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class TaskBillVO extends ValueObject
{
    @JsonProperty("title")
    @XStreamAlias("title")
    private String title;

    // rowcnt is a string, so a caller wanting a number must parse it and handle null or
    // non-numeric text; nothing ties it to the size of listrow.
    @JsonProperty("rowcnt")
    @XStreamAlias("rowcnt")
    private String rowcnt;

    // The wire name taskheader comes from the annotations, not the field name, so renaming listrow
    // is harmless but changing the annotation values stops existing messages from mapping.
    @JsonProperty("taskheader")
    @XStreamImplicit(itemFieldName = "taskheader")
    private List<RowVO> listrow;

    @JsonProperty("data")
    @XStreamAlias("data")
    private DataVO data;

    public String getTitle()
    {
        return title;
    }

    public String getRowcnt()
    {
        return rowcnt;
    }

    public List<RowVO> getListrow()
    {
        return listrow;
    }

    public DataVO getData()
    {
        return data;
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
