/*
 * Keeps one NeedBCRVO together with the BillCodeRuleVO list that belongs to it, so rules can be
 * appended one at a time.
 */
package nc.pub.billcode.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BillRuleTreeVO implements Serializable {

	/**
	 * 将NeedBCRVO和其对应的编码规则封装到一起
	 *
	 */


	private static final long serialVersionUID = -6921791876377915390L;
	private NeedBCRVO nbcrvo = null;
	private List<BillCodeRuleVO> rulelist = null;

	public NeedBCRVO getNbcrvo() {
		return nbcrvo;
	}
	public void setNbcrvo(NeedBCRVO nbcrvo) {
		this.nbcrvo = nbcrvo;
	}
	public List<BillCodeRuleVO> getRulelist() {
		return rulelist;
	}
	public void setRulelist(List<BillCodeRuleVO> rulelist) {
		this.rulelist = rulelist;
	}

	public void addRuleVO(BillCodeRuleVO vo){
		// The list is created on first add, so getRulelist returns null until addRuleVO or
		// setRulelist has been called.
		if(rulelist==null){
			rulelist = new ArrayList<BillCodeRuleVO>();
		}
		rulelist.add(vo);
	}

	@Override
	public String toString() {
		if(nbcrvo != null){
			return nbcrvo.getCode()+"  "+nbcrvo.toString();
		}
		// With no NeedBCRVO set, the label is null.
		return null;
	}

}
