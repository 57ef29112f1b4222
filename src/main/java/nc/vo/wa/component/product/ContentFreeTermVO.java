/*
 * Groups the free terms of a product as FreeTermVO objects for Jackson JSON and XStream XML under
 * contentfreetermvo. No setter exists, so the list comes only from deserialization.
 */
package nc.vo.wa.component.product;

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
 * The free terms of a product.
 */
@JsonRootName("contentfreetermvo")
@XStreamAlias("contentfreetermvo")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ContentFreeTermVO extends ValueObject
{
    // Each FreeTermVO becomes a freeterm element directly under the root. With none present, the
    // field remains null.
    @JsonProperty("freeterm")
    @XStreamImplicit(itemFieldName = "freeterm")
    private List<FreeTermVO> freeterm;

    public List<FreeTermVO> getFreeterm()
    {
        return freeterm;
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
