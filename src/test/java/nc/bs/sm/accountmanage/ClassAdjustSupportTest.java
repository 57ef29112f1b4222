/*
 * Tests storing class-update registrations, loading them back in index order and choosing
 * update-account classes by their conditions. The server location is pointed at a fresh temporary
 * directory through a system property before storing, and the loaded registrations are then
 * filtered for each flag pair given to getDefaultIUpdateAccounts.
 */
package nc.bs.sm.accountmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import nc.bs.sm.accountmanage.ClassAdjustSupport.ClassUpdateReg;
import org.junit.Test;

public class ClassAdjustSupportTest {

	/**
	 * A public static empty subclass, so a registration can name a class that is an
	 * IUpdateAccount.
	 */
	public static class PatchAdjust extends AbstractUpdateAccount {
	}

	private static ClassUpdateReg reg(int index, String className, String conds) {
		ClassUpdateReg r = new ClassUpdateReg();
		r.index = index;
		r.className = className;
		r.conds = conds;
		return r;
	}

	@Test
	public void storedRegistrationsLoadInIndexOrderAndMatchTheirConditions() throws Exception {
		System.setProperty("nc.server.location", Files.createTempDirectory("nchome").toString());
		ClassUpdateRegs regs = new ClassUpdateRegs();
		String adjust = PatchAdjust.class.getName();
		// Stored out of index order; loading returns them sorted by index, 0 first and 3 last.
		regs.regs = new ClassUpdateReg[] { reg(3, adjust, "nn"), reg(2, String.class.getName(), "all"),
				reg(1, adjust, " PU ,nu"), reg(0, "no.such.Adjust", "pu") };
		ClassAdjustSupport.store(regs);

		ClassUpdateReg[] loaded = ClassAdjustSupport.load();
		assertEquals(0, loaded[0].index);
		assertEquals(3, loaded[3].index);
		// pure update: "pu" and "all" match; the class that fails to load and the one that is no
		// IUpdateAccount are dropped.
		IUpdateAccount[] update = ClassAdjustSupport.getDefaultIUpdateAccounts(false, true);
		assertEquals(1, update.length);
		assertTrue(update[0] instanceof PatchAdjust);
		// Each of the other two flag pairs also yields exactly one class.
		assertEquals(1, ClassAdjustSupport.getDefaultIUpdateAccounts(true, false).length);
		assertEquals(1, ClassAdjustSupport.getDefaultIUpdateAccounts(true, true).length);
	}
}
