/*
 * Plain serializable holder for one md_component row. Unlike the SuperVO types beside it, it
 * declares no table name or key mapping.
 */
package nc.pub.billcode.vo;

import java.io.Serializable;

/**
 * md_component 的一行：元数据组件 id、版本类型及多语资源模块。
 */
public class MDComponentVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id = null;
	/**
	 * Boxed Integer, so a missing version type stays null instead of becoming 0.
	 */
	private Integer versiontype = null;
	/**
	 * Null until set; it names a resource module for multi-language text.
	 */
	private String resmodule = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getVersiontype() {
		return versiontype;
	}

	public void setVersiontype(Integer versiontype) {
		this.versiontype = versiontype;
	}

	public String getResmodule() {
		return resmodule;
	}

	public void setResmodule(String resmodule) {
		this.resmodule = resmodule;
	}
}
