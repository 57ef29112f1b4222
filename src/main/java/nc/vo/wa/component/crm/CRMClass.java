/*
 * Describes one object class with four strings, a list of CRMType types and an ExtendItemList of
 * extra pairs, mapped under crmclass. ClassList gathers these, so the nesting runs from ClassList
 * to CRMClass, then to CRMType and ExtendItem.
 */
package nc.vo.wa.component.crm;

import java.util.List;

import nc.vo.wa.component.common.ExtendItemList;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * One object class (module): its id, name, icon and mode, its types and extra values.
 */
@JsonRootName("crmclass")
@XStreamAlias("crmclass")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class CRMClass extends ValueObject
{
    @JsonProperty("classid")
    @XStreamAlias("classid")
    private String classid;

    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    @JsonProperty("image")
    @XStreamAlias("image")
    private String image;

    // Mode is text with no fixed set of values in this class, and nothing checks it.
    @JsonProperty("mode")
    @XStreamAlias("mode")
    private String mode;

    // Each CRMType is a repeated types element directly inside crmclass. Nothing initialises this
    // field, so it is null when the input has no types.
    @JsonProperty("types")
    @XStreamImplicit(itemFieldName = "types")
    private List<CRMType> types;

    // Unlike types, this is one nested element named extenditems that wraps an ExtendItemList,
    // whose own pairs repeat as items elements inside it. In JSON it is an object holding an items
    // array.
    @JsonProperty("extenditems")
    @XStreamAlias("extenditems")
    private ExtendItemList extenditems;

    public String getClassid()
    {
        return classid;
    }

    public String getName()
    {
        return name;
    }

    public String getImage()
    {
        return image;
    }

    public String getMode()
    {
        return mode;
    }

    public List<CRMType> getTypes()
    {
        return types;
    }

    public ExtendItemList getExtenditems()
    {
        return extenditems;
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
