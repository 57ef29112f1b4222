/*
 * Checks the bill code value objects. It pins the defaults of the header flags, and how the rule
 * object exposes its header and elements both through the generic parent/children setters and
 * through its own getters. It also covers the tree node that labels a bill type and collects rules
 * for it.
 */
package nc.pub.billcode.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import nc.vo.pub.CircularlyAccessibleValueObject;
import nc.vo.pub.lang.UFBoolean;
import org.junit.Test;

public class BillCodeRuleTest {

	@Test
	public void unsetFlagsReadAsTheirDefaultsAndKeepThem() {
		BillCodeBaseVO base = new BillCodeBaseVO();
		assertSame(UFBoolean.TRUE, base.getIslenvar());
		assertSame(UFBoolean.TRUE, base.getIsused());
		assertSame(UFBoolean.FALSE, base.getIsEditable());
		assertSame(UFBoolean.FALSE, base.getIsAutofill());
		assertSame(UFBoolean.FALSE, base.getIsDefault());
		base.setIsused(UFBoolean.FALSE);
		assertSame(UFBoolean.FALSE, base.getIsused());
		// Setting null makes the getter fall back to the default rather than hand back null, so
		// Isused reads TRUE again.
		base.setIsused(null);
		assertSame(UFBoolean.TRUE, base.getIsused());
	}

	@Test
	public void ruleHoldsHeaderAndElementsUnderBothNames() {
		BillCodeBaseVO base = new BillCodeBaseVO();
		base.setRulename("销售订单号");
		BillCodeRuleVO rule = new BillCodeRuleVO();
		// With no header set, toString is expected to give Object's class@hash form, and cutting
		// from the @ onward leaves only the class name.
		assertEquals(rule.getClass().getName(), rule.toString().replaceAll("@.*", ""));
		rule.setParentVO(base);
		BillCodeElemVO[] elems = { new BillCodeElemVO() };
		rule.setChildrenVO(elems);
		assertSame(base, rule.getBaseVO());
		assertSame(elems, rule.getElems());
		// Once a header is set, toString gives its rule name instead.
		assertEquals("销售订单号", rule.toString());
		assertEquals(BillCodeElemVO.TYPE_CONST, elems[0].getElemtype());
		assertEquals(BillCodeElemVO.REF_NOT, elems[0].getIsRefer());
		try {
			// The array's runtime type is the base type even though it holds only an element, and
			// the setter must refuse it with ClassCastException, so the cast is on the array as a
			// whole.
			rule.setChildrenVO(new CircularlyAccessibleValueObject[] { new BillCodeElemVO() });
			fail();
		} catch (ClassCastException expected) {
		}
	}

	@Test
	public void treeNodeShowsCodeAndNameOfItsBillType() {
		BillRuleTreeVO node = new BillRuleTreeVO();
		// A node without a bill type has no label, and its rule list is null until the first
		// addRuleVO.
		assertNull(node.toString());
		assertNull(node.getRulelist());
		NeedBCRVO type = new NeedBCRVO();
		type.setCode("30");
		type.setName("销售订单");
		node.setNbcrvo(type);
		node.addRuleVO(new BillCodeRuleVO());
		// The label is the code, two spaces, then the name: "30" + "  " + "销售订单".
		assertEquals("30  销售订单", node.toString());
		assertEquals(1, node.getRulelist().size());
	}
}
