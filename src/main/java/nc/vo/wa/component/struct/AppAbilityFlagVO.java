/*
 * Carries one string flag under the "appabilityflagdata" root for JSON and XML. Each IMapToVO
 * method is a stub: getVOKey, getAttributesMap and getNewVO return null, isNeedKey and isNull
 * return false, and setAttributes ignores its map. All of these carry @JsonIgnore, so the flag is
 * the only property Jackson sees.
 */
package nc.vo.wa.component.struct;

import java.util.Map;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.wa.component.IMapToVO;

import ufida.fasterxml.jackson.annotation.JacksonClassSingleElement;
import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonRootName;
import com.thoughtworks.xstream.annotations.XStreamAlias;

@JacksonClassSingleElement
@JsonClassAlias("appabilityflagdata")
@JsonRootName("appabilityflagdata")
@XStreamAlias("appabilityflagdata")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AppAbilityFlagVO extends ValueObject implements IMapToVO {
	
	// This field has no explicit wire name, so Jackson takes "appabilityflag" from the accessor
	// pair and XStream uses the field name.
	private String appabilityflag;
	
	@JsonIgnore
	@Override
	public String getVOKey() {
		return null;
	}
	
	@JsonIgnore
	@Override
	public boolean isNeedKey() {
		return false;
	}
	
	@JsonIgnore
	@Override
	public void setAttributes(Map map) {
	}

	@JsonIgnore
	@Override
	public Map getAttributesMap() {
		return null;
	}
	
	@JsonIgnore
	@Override
	public IMapToVO getNewVO() {
		return null;
	}
	
	@JsonIgnore
	@Override
	public boolean isNull() {
		// Always false, even when the flag is null.
		return false;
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

	public String getAppabilityflag() {
		return appabilityflag;
	}

	public void setAppabilityflag(String appabilityflag) {
		this.appabilityflag = appabilityflag;
	}

    
}
