/*
 * Wraps one BillCodeBaseVO header and its BillCodeElemVO rows as an aggregate, so the generic
 * getParentVO/getChildrenVO accessors and the typed getBaseVO/getElems accessors read and write
 * the same two fields.
 */
package nc.pub.billcode.vo;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.CircularlyAccessibleValueObject;

public class BillCodeRuleVO extends AggregatedValueObject {

	private static final long serialVersionUID = 4894595753715121401L;

	BillCodeBaseVO baseVO = null;
	BillCodeElemVO[] elems = null;


	public BillCodeBaseVO getBaseVO() {
		return baseVO;
	}

	public void setBaseVO(BillCodeBaseVO vo) {
		baseVO = vo;

	}

	public BillCodeElemVO[] getElems() {
		return elems;
	}

	public void setElems(BillCodeElemVO[] vos) {
		elems = vos;
	}

	public BillCodeRuleVO() {
	}

	/**
	 * @see nc.vo.pub.AggregatedValueObject#getChildrenVO()
	 */
	@Override
	public CircularlyAccessibleValueObject[] getChildrenVO() {
		return elems;
	}

	/**
	 * @see nc.vo.pub.AggregatedValueObject#getParentVO()
	 */
	@Override
	public CircularlyAccessibleValueObject getParentVO() {
		return baseVO;
	}

	/**
	 * @see nc.vo.pub.AggregatedValueObject#setChildrenVO(nc.vo.pub.CircularlyAccessibleValueObject[])
	 */
	@Override
	public void setChildrenVO(CircularlyAccessibleValueObject[] vos) {
		// The cast needs an array whose runtime type is BillCodeElemVO[]; a
		// CircularlyAccessibleValueObject[] holding only BillCodeElemVO elements still throws
		// ClassCastException.
		elems = (BillCodeElemVO[]) vos;
	}

	/**
	 * @see nc.vo.pub.AggregatedValueObject#setParentVO(nc.vo.pub.CircularlyAccessibleValueObject)
	 */
	@Override
	public void setParentVO(CircularlyAccessibleValueObject vo) {
		baseVO = (BillCodeBaseVO) vo;
	}

	@Override
	public String toString() {
		// Shows the header's rule name, and falls back to Object's default text while no header is
		// set.
		return baseVO != null ? baseVO.getRulename() : super.toString();
	}
}
