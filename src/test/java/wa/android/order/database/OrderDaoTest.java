/*
 * Checks the order table behind OrderDao across a change of login. Rows added with insertOrder are
 * read back with queryById by their 1-based insertion position, and cursor column n holds the nth
 * insertOrder argument (1 is the order id, 6 the trailing flag). updateOrder reports whether the
 * position existed. After a different USER_ID is stored in the COMMON preferences, a newly opened
 * dao sees none of the first user's rows.
 */
package wa.android.order.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The order rows the list keeps: found by insertion position, one table per login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OrderDaoTest {

	private static void login(Context context, String user) {
		// commit() writes the keys synchronously, so the next OrderDao opened already sees this
		// USER_ID.
		context.getSharedPreferences("COMMON", 0).edit().putString("USER_ID", user).putString("GROUP_ID", "g-1")
				.putString("GROUP_CODE", "A").putString("USER_NAME", "li").commit();
	}

	@Test
	public void rowsAreFoundByPositionAndKeptPerLogin() {
		Context context = RuntimeEnvironment.getApplication();
		login(context, "7");
		OrderDao dao = new OrderDao(context).open();
		dao.insertOrder("o1", "SO-1", "10", "C1", "2024-01-01", "false");
		dao.insertOrder("o2", "SO-2", "20", "C2", "2024-01-02", "false");
		// The cursor is read without being moved first, so queryById must return it already
		// positioned on the row.
		Cursor second = dao.queryById(2);
		assertEquals("o2", second.getString(1));
		assertEquals("SO-2", second.getString(2));

		assertTrue(dao.updateOrder(2, "o2", "SO-2", "20", "C2", "2024-01-02", "true"));
		assertEquals("true", dao.queryById(2).getString(6));
		// Only two rows exist, so position 3 yields null rather than an empty cursor, and updating
		// that position returns false instead of adding a row.
		assertNull(dao.queryById(3));
		assertFalse(dao.updateOrder(3, "o3", "SO-3", "30", "C3", "2024-01-03", "true"));
		dao.close();

		login(context, "8");
		OrderDao other = new OrderDao(context).open();
		// Position 1 exists for user 7, so null here shows that user 8's dao starts with no rows.
		assertNull(other.queryById(1));
		other.close();
	}
}
