/*
 * Holds a single service code that Jackson and XStream map to and from a servicedetail element.
 * Properties named primaryKey and dirty are skipped in JSON, and the two framework overrides
 * return null and check nothing.
 */
package nc.vo.wa.component.struct;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One service detail of an action service: the service code it serves.
 */
@JsonRootName("servicedetail")
@XStreamAlias("servicedetail")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ServiceDetailVO extends ValueObject
{
    // There is no setter, so this private field is filled by Jackson or XStream through its
    // annotations when a servicedetail element is read.
    @JsonProperty("servicecode")
    @XStreamAlias("servicecode")
    private String servicecode;

    public String getServicecode()
    {
        return servicecode;
    }

    // JsonIgnore keeps this null-returning override from adding an entityName key to the JSON
    // output.
    @JsonIgnore
    @Override
    public String getEntityName()
    {
        return null;
    }

    // Empty on purpose of the interface contract: no field is checked, so calling it never throws.
    @JsonIgnore
    @Override
    public void validate() throws ValidationException
    {
    }
}
