/*
 * Holds the result returned for one service code: the code itself, a source name, a product id,
 * and a ResDataVO holding the data objects. ServiceCodesRes keeps one of these per code, and
 * ResResultVO.getResultObject reads only the first one's resdata.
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
 * The result for one service code: where it came from and the data it carries.
 */
@JsonRootName("servicecoderes")
@XStreamAlias("servicecoderes")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ServiceCodeRes extends ValueObject
{
    @JsonProperty("servicecode")
    @XStreamAlias("servicecode")
    private String servicecode;

    @JsonProperty("srcname")
    @XStreamAlias("srcname")
    private String srcname;

    @JsonProperty("productid")
    @XStreamAlias("productid")
    private String productid;

    // Null when the reply carries no resdata; getResultObject treats that case as no result and
    // returns null.
    @JsonProperty("resdata")
    @XStreamAlias("resdata")
    private ResDataVO resdata;

    public String getServicecode()
    {
        return servicecode;
    }

    public String getSrcname()
    {
        return srcname;
    }

    public String getProductid()
    {
        return productid;
    }

    public ResDataVO getResdata()
    {
        return resdata;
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
