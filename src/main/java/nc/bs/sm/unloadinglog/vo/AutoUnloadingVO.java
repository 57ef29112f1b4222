/*
 * Persistent value object that SuperVO maps to table sm_autounloading. It is keyed by
 * pk_autounloading and has no parent key, and each instance pairs a group key with an object type
 * and an enable state.
 */
package nc.bs.sm.unloadinglog.vo;

import nc.vo.pub.SuperVO;

/**
 * 自动卸载外挂：某集团某类对象（业务日志）的自动卸载设置及其启用状态。
 */
public class AutoUnloadingVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_autounloading;
	private String pk_group;
	/**
	 * Plain int, so an unset object type reads as 0, never null.
	 */
	private int objtype;
	/**
	 * Also a plain int, so an instance that was never set reports enable state 0.
	 */
	private int enablestate;

	public String getPk_autounloading() {
		return pk_autounloading;
	}

	public void setPk_autounloading(String pk_autounloading) {
		this.pk_autounloading = pk_autounloading;
	}

	public String getPk_group() {
		return pk_group;
	}

	public void setPk_group(String pk_group) {
		this.pk_group = pk_group;
	}

	public int getObjtype() {
		return objtype;
	}

	public void setObjtype(int objtype) {
		this.objtype = objtype;
	}

	public int getEnablestate() {
		return enablestate;
	}

	public void setEnablestate(int enablestate) {
		this.enablestate = enablestate;
	}

	@Override
	public String getPKFieldName() {
		return "pk_autounloading";
	}

	@Override
	public String getParentPKFieldName() {
		// Null means the row has no parent key column.
		return null;
	}

	@Override
	public String getTableName() {
		return "sm_autounloading";
	}
}
