/*
 * Row that SuperVO maps to table pub_bcr_nbcr, keyed by pk_nbcr and with no parent key. It carries
 * a code and a name.
 */
package nc.pub.billcode.vo;

import nc.vo.pub.SuperVO;

/**
 * 需要编码规则的对象（单据类型等）：编码 code 即规则的 nbcrcode，名称 name。
 */
public class NeedBCRVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_nbcr = null;
	/**
	 * This value is what CodeEntityVO stores as nbcrcode, so it must stay stable once entities
	 * refer to it.
	 */
	private String code = null;
	private String name = null;

	public String getPk_nbcr() {
		return pk_nbcr;
	}

	public void setPk_nbcr(String pk_nbcr) {
		this.pk_nbcr = pk_nbcr;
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

	@Override
	public String getPKFieldName() {
		return "pk_nbcr";
	}

	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getTableName() {
		return "pub_bcr_nbcr";
	}

	/**
	 * Returns only the name, so anything that shows the object through toString displays its name;
	 * a null name gives null.
	 */
	@Override
	public String toString() {
		return name;
	}
}
