/*
 * Business entity row that SuperVO maps to table pub_bcr_entity, keyed by pk_billcodeentity and
 * with no parent key. It links an nbcrcode, which matches NeedBCRVO's code, to a metadata class
 * key. All three fields start null.
 */
package nc.pub.billcode.vo;

import nc.vo.pub.SuperVO;

/**
 * 编码规则可用的业务实体（要素类型 TYPE_ENTITY 的 pk_billcodeentity 所指）：属于某 nbcrcode，
 * 以元数据类 pk_metadata 描述。
 */
public class CodeEntityVO extends SuperVO {
	private static final long serialVersionUID = 1L;

	private String pk_billcodeentity = null;
	/**
	 * Holds the same value as NeedBCRVO.getCode, so it is the link between an entity and its rule
	 * owner.
	 */
	private String nbcrcode = null;
	private String pk_metadata = null;

	public String getPk_billcodeentity() {
		return pk_billcodeentity;
	}

	public void setPk_billcodeentity(String pk_billcodeentity) {
		this.pk_billcodeentity = pk_billcodeentity;
	}

	public String getNbcrcode() {
		return nbcrcode;
	}

	public void setNbcrcode(String nbcrcode) {
		this.nbcrcode = nbcrcode;
	}

	public String getPk_metadata() {
		return pk_metadata;
	}

	public void setPk_metadata(String pk_metadata) {
		this.pk_metadata = pk_metadata;
	}

	@Override
	public String getPKFieldName() {
		return "pk_billcodeentity";
	}

	@Override
	public String getParentPKFieldName() {
		// No parent key, so the entity is stored as a top-level row and not under an nbcr row.
		return null;
	}

	@Override
	public String getTableName() {
		return "pub_bcr_entity";
	}
}
