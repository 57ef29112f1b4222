package nc.vo.wa.component.struct;

import java.util.ArrayList;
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
 * The data of one service result. Each struct entry is an object whose one key names the value
 * object it holds; the mapper that reads the reply turns the names that ServiceClient registers
 * for the request's actions into those classes. An entry that holds an array adds each element.
 */
@JsonRootName("resdata")
@XStreamAlias("resdata")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ResDataVO extends ValueObject
{
    @JsonProperty("struct")
    @XStreamImplicit(itemFieldName = "struct")
    private List<Object> list;

    public List getList()
    {
        return list;
    }

    @JsonProperty("struct")
    public void setList(List<Object> entries)
    {
        list = new ArrayList<Object>();
        if (entries == null)
            return;
        for (Object entry : entries)
        {
            if (entry instanceof List)
                list.addAll((List<?>) entry);
            else
                list.add(entry);
        }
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
