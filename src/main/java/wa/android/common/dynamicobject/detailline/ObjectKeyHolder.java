/*
 * Holds a business object's code, name and description as mutable strings; setAll assigns all
 * three at once, and each getter returns null until its value is set.
 */
package wa.android.common.dynamicobject.detailline;

/**
 * 功能： 业务对象编码信息类
 */
public class ObjectKeyHolder {
	
	
	private String code;
	private String name;
	private String description;	
	
	/**
	 * 设置类的所有属性值
	 */
	public void setAll(String code, String name, String description) {
		this.code = code;
		this.name = name;
		this.description = description;
	}
	
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
		
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}

	
	
}
