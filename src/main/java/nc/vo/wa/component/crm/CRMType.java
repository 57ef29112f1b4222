/*
 * One type within a CRMClass, made of three strings mapped under crmtype. CRMClass holds these in
 * its types list.
 */
package nc.vo.wa.component.crm;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One type of an object class: its id, name and icon.
 */
@JsonRootName("crmtype")
@XStreamAlias("crmtype")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class CRMType extends ValueObject
{
    @JsonProperty("typeid")
    @XStreamAlias("typeid")
    private String typeid;

    @JsonProperty("name")
    @XStreamAlias("name")
    private String name;

    // Carried as text; nothing here loads or checks the image it names.
    @JsonProperty("image")
    @XStreamAlias("image")
    private String image;

    public String getTypeid()
    {
        return typeid;
    }

    public String getName()
    {
        return name;
    }

    public String getImage()
    {
        return image;
    }

    // Returns null and is hidden from Jackson, so no entityName property is written.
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
