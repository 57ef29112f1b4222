package nc.pub.billcode.vo;

import nc.vo.pub.SuperVO;

/**
 * One element of a code rule, stored in pub_bcr_elem. It links to its header through
 * pk_billcodebase, but getParentPKFieldName still returns null.
 */
public class BillCodeElemVO extends SuperVO {

	private static final long serialVersionUID = -6351939000089738815L;
	/**
	 * 系统日期占位标记
	 */
	public static final String SYSDATE = "^sysdate^";
	/**
	 * 无需后台自动值FLG
	 */
	public static final int REF_NOT = 0;
	/**
	 * 后台自动值FLG
	 */
	public static final int REF_YES = 1;
	/**
	 * 后台自动当月值FLG
	 */
	public static final int REF_MON = 2;
	/**
	 * 后台自动当日值FLG
	 */
	public static final int REF_DAY = 3;
	
	/**
	 * 业务实体
	 */
	public static final int TYPE_ENTITY = 1;
	/**
	 * 常量 类型
	 */
	public static final int TYPE_CONST = 0;
	/**
	 * 时间类型
	 */
	public static final int TYPE_TIME = 2;
	/**
	 * 流水号
	 */
	public static final int TYPE_SN = 3;
	
	
	private String pk_billcodeelem = null;

	private String pk_billcodebase = null;

	/**
	 * Holds one of the TYPE_* codes (0 const, 1 entity, 2 time, 3 serial number). The default 0
	 * makes a new element a constant.
	 */
	private int elemtype = 0;

	private String elemvalue = null;

	private int elemlenth = 0;

	/**
	 * Holds one of the REF_* codes (0 to 3) rather than a yes/no value. The default 0 equals
	 * REF_NOT.
	 */
	private int isrefer = 0;

	private int eorder = 0;

	private String pk_billcodeentity = null;

	/**
	 * 要素VO
	 */
	public BillCodeElemVO() {

	}

	/**
	 * @return Returns the pk_BillCodeElem.
	 */
	public String getPk_BillCodeElem() {
		return pk_billcodeelem;
	}

	/**
	 * @param pk_BillCodeElem
	 *            The pk_BillCodeElem to set.
	 */
	public void setPk_BillCodeElem(String pk_BillCodeElem) {
		pk_billcodeelem = pk_BillCodeElem;
	}

	/**
	 * @return Returns the pk_BillCodeBase.
	 */
	public String getPk_BillCodeBase() {
		return pk_billcodebase;
	}

	/**
	 * @param pk_BillCodeBase
	 *            The pk_BillCodeBase to set.
	 */
	public void setPk_BillCodeBase(String pk_BillCodeBase) {
		pk_billcodebase = pk_BillCodeBase;
	}

	/**
	 * @return Returns the elemtype.
	 */
	public int getElemtype() {
		return elemtype;
	}

	/**
	 * @param elemtype
	 *            The elemtype to set.
	 */
	public void setElemtype(int elemtype) {
		this.elemtype = elemtype;
	}

	/**
	 * @return Returns the elemvalue.
	 */
	public String getElemvalue() {
		return elemvalue;
	}

	/**
	 * @param elemvalue
	 *            The elemvalue to set.
	 */
	public void setElemvalue(String elemvalue) {
		this.elemvalue = elemvalue;
	}

	/**
	 * @return Returns the elemlenth.
	 */
	public int getElemlenth() {
		return elemlenth;
	}

	/**
	 * @param elemlenth
	 *            The elemlenth to set.
	 */
	public void setElemlenth(int elemlenth) {
		this.elemlenth = elemlenth;
	}

	/**
	 * @return Returns the isRefer.
	 */
	public int getIsRefer() {
		return isrefer;
	}

	/**
	 * @param isRefer
	 *            The isRefer to set.
	 */
	public void setIsRefer(int isRefer) {
		isrefer = isRefer;
	}

	/**
	 * @return Returns the eorder.
	 */
	public int getEorder() {
		return eorder;
	}

	/**
	 * @param eorder
	 *            The eorder to set.
	 */
	public void setEorder(int eorder) {
		this.eorder = eorder;
	}

	/**
	 * @return Returns the pk_billcodeentity.
	 */
	public String getPk_billcodeentity() {
		return pk_billcodeentity;
	}

	/**
	 * @param pk_billcodeentity
	 *            The pk_billcodeentity to set.
	 */
	public void setPk_billcodeentity(String pk_billcodeentity) {
		this.pk_billcodeentity = pk_billcodeentity;
	}

	/**
	 * @see nc.vo.pub.SuperVO#getPKFieldName()
	 */
	@Override
	public String getPKFieldName() {
		// Column name of the key, matching the pk_billcodeelem field.
		return "pk_billcodeelem";
	}

	/**
	 * @see nc.vo.pub.SuperVO#getParentPKFieldName()
	 */
	@Override
	public String getParentPKFieldName() {
		return null;
	}

	/**
	 * @see nc.vo.pub.SuperVO#getTableName()
	 */
	@Override
	public String getTableName() {
		return "pub_bcr_elem";
	}

}
