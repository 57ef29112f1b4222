package nc.vo.wa.component.struct;

import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The result of one action: flag 0 is success, any other flag a failure that desc tells of.
 */
@JsonRootName("resresult")
@XStreamAlias("resresult")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ResResultVO extends ValueObject
{
    @JsonProperty("flag")
    @XStreamAlias("flag")
    private int flag;

    @JsonProperty("desc")
    @XStreamAlias("desc")
    private String desc;

    // The accessors keep the spelling getServcieCodesRes that every caller uses.
    @JsonProperty("servicecodesres")
    @XStreamAlias("servicecodesres")
    private ServiceCodesRes servcieCodesRes;

    // What a save hands back, such as the id of the object it made.
    @JsonProperty("resparaminfo")
    @XStreamAlias("resparaminfo")
    private ResParamInfoVO resParamInfo;

    public int getFlag()
    {
        return flag;
    }

    public String getDesc()
    {
        return desc;
    }

    public ServiceCodesRes getServcieCodesRes()
    {
        return servcieCodesRes;
    }

    public ResParamInfoVO getResParamInfo()
    {
        return resParamInfo;
    }

    /**
     * The first object of the first service result, or null when there is none.
     */
    @JsonIgnore
    public Object getResultObject()
    {
        if (servcieCodesRes == null || servcieCodesRes.getScres() == null
                || servcieCodesRes.getScres().isEmpty())
            return null;
        ResDataVO resdata = servcieCodesRes.getScres().get(0).getResdata();
        if (resdata == null || resdata.getList() == null || resdata.getList().isEmpty())
            return null;
        return resdata.getList().get(0);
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
