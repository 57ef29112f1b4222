package wa.android.receipt.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import wa.android.receipt.database.ReceiptDao;

/** The receipt list finds each voucher's stored row through the positions it reloads from the table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReceiptListCacheTest {

	@Test
	public void reloadedPositionsPointAtEachVouchersOwnRow() {
		Context context = RuntimeEnvironment.getApplication();
		ReceiptDao dao = new ReceiptDao(context).open();
		dao.insertReceipt("v1", "C1", "10", "li", "2024-01-01", "false");
		dao.insertReceipt("v1", "C1", "10", "li", "2024-01-01", "false");
		dao.insertReceipt("v2", "C2", "20", "wang", "2024-01-02", "true");
		dao.close();

		ReceiptListCache.setAppContext(context);
		ReceiptListCache.getInstance().loadVoucherPositions();

		dao.open();
		assertEquals("v2", dao.queryById(ReceiptListCache.getInstance().findPosition("v2")).getString(1));
		assertEquals("v1", dao.queryById(ReceiptListCache.getInstance().findPosition("v1")).getString(1));
		dao.close();
	}
}
