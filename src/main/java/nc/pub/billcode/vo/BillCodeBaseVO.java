package nc.pub.billcode.vo;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;

/**
 * Header row of a bill code rule, stored in table pub_bcr_RuleBase under key pk_billcodebase. It
 * has no parent key, and its elements are separate rows.
 */
public class BillCodeBaseVO extends SuperVO {

	private static final long serialVersionUID = -5432991681192999062L;
	private String pk_billcodebase = null;
	private String nbcrcode = null;
	private String rulecode = null;
	private String rulename = null;
	private String codemode = null;
	private UFBoolean iseditable = null;
	private UFBoolean isautofill = null;
	private String pk_group = null;
	private String format = null;
	private String codescope = null;
	private UFBoolean isdefault = null;
	private UFBoolean isused = null;
	private UFBoolean islenvar = null;
	//数据来源
	private int dataoriginflag=0;
	
	
	/**
	 * Primitive int, so it can never be null and reads 0 until set.
	 */
	public int getDataoriginflag() {
		return dataoriginflag;
	}
	public void setDataoriginflag(int dataoriginflag) {
		this.dataoriginflag = dataoriginflag;
	}
	/**
	 * 是否是动态长度
	 * @return
	 */
	public UFBoolean getIslenvar() {
		// A null flag is replaced by TRUE on first read and stored back. A new VO therefore
		// reports dynamic length unless FALSE was set explicitly.
		if(islenvar == null){
			islenvar = UFBoolean.TRUE;
		}
		return islenvar;
	}
	
	/**
	 * 是否是动态长度
	 * @param islenvar
	 */
	public void setIslenvar(UFBoolean islenvar) {
		this.islenvar = islenvar;
	}
	
	public BillCodeBaseVO() {

	}
	
	/**
	 * 是否有效值
	 * @return
	 */
	public UFBoolean getIsused() {
		// Same lazy default as islenvar: an unset flag becomes TRUE and is kept. Setting null
		// brings the default back on the next read.
		if(isused == null){
			isused = UFBoolean.TRUE;
		}
		return isused;
	}
	
	/**
	 * 是否有效值
	 * @param isused
	 */
	public void setIsused(UFBoolean isused) {
		this.isused = isused;
	}

	/**
	 * @return Returns the pk_billcodebase.
	 */
	public String getPk_BillCodeBase() {
		return pk_billcodebase;
	}

	/**
	 * @param pk_BillCodeBase
	 *            The pk_billcodebase to set.
	 */
	public void setPk_BillCodeBase(String pk_BillCodeBase) {
		pk_billcodebase = pk_BillCodeBase;
	}

	/**
	 * @return Returns the nbcrcode.
	 */
	public String getNbcrcode() {
		return nbcrcode;
	}

	/**
	 * @param nbcrcode
	 *            The nbcrcode to set.
	 */
	public void setNbcrcode(String nbcrcode) {
		this.nbcrcode = nbcrcode;
	}

	/**
	 * @return Returns the rulecode.
	 */
	public String getRulecode() {
		return rulecode;
	}

	/**
	 * @param rulecode
	 *            The rulecode to set.
	 */
	public void setRulecode(String rulecode) {
		this.rulecode = rulecode;
	}

	/**
	 * @return Returns the rulename.
	 */
	public String getRulename() {
		return rulename;
	}

	/**
	 * @param rulename
	 *            The rulename to set.
	 */
	public void setRulename(String rulename) {
		this.rulename = rulename;
	}

	/**
	 * @return Returns the codemode.
	 */
	public String getCodemode() {
		return codemode;
	}

	/**
	 * @param codemode
	 *            The codemode to set.
	 */
	public void setCodemode(String codemode) {
		this.codemode = codemode;
	}

	/**
	 * @return Returns the isEditable.
	 */
	public UFBoolean getIsEditable() {
		// An unset flag defaults to FALSE and is written back into the field. Unlike islenvar and
		// isused, a new rule is not editable by default.
		if(iseditable == null){
			iseditable = UFBoolean.FALSE;
		}
		return iseditable;
	}

	/**
	 * @param isEditable
	 *            The isEditable to set.
	 */
	public void setIsEditable(UFBoolean isEditable) {
		iseditable = isEditable;
	}

	/**
	 * @return Returns the isAutofill.
	 */
	public UFBoolean getIsAutofill() {
		// Defaults to FALSE when unset, and the default is stored on first read.
		if(isautofill == null){
			isautofill = UFBoolean.FALSE;
		}
		return isautofill;
	}

	/**
	 * @param isAutofill
	 *            The isAutofill to set.
	 */
	public void setIsAutofill(UFBoolean isAutofill) {
		isautofill = isAutofill;
	}

	/**
	 * @return Returns the pk_Group.
	 */
	public String getPk_Group() {
		return pk_group;
	}

	/**
	 * @param pk_Group
	 *            The pk_Group to set.
	 */
	public void setPk_Group(String pk_Group) {
		pk_group = pk_Group;
	}

	/**
	 * @return Returns the format.
	 */
	public String getFormat() {
		return format;
	}

	/**
	 * @param format
	 *            The format to set.
	 */
	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * @return Returns the codescope.
	 */
	public String getCodescope() {
		return codescope;
	}

	/**
	 * @param codescope
	 *            The codescope to set.
	 */
	public void setCodescope(String codescope) {
		this.codescope = codescope;
	}

	/**
	 * @return Returns the isDefault.
	 */
	public UFBoolean getIsDefault() {
		// Defaults to FALSE when unset, so a rule only counts as default once it is set to TRUE.
		if(isdefault == null){
			isdefault = UFBoolean.FALSE;
		}
		return isdefault;
	}

	/**
	 * @param isDefault
	 *            The isDefault to set.
	 */
	public void setIsDefault(UFBoolean isDefault) {
		isdefault = isDefault;
	}

	/**
	 * @see nc.vo.pub.SuperVO#getPKFieldName()
	 */
	@Override
	public String getPKFieldName() {
		// Must match the column name, which differs in case from the getPk_BillCodeBase accessor.
		return "pk_billcodebase";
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
		return "pub_bcr_RuleBase";
	}
	
}
