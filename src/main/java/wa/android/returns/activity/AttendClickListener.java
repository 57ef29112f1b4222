/*
 * Toggles whether the return order shown in ReturnsDetailActivity is followed. Each click flips
 * the star icon, the label and the activity's focused flag, adds or removes the order in
 * AttentionManager's returns list, and saves that list. It then writes the new flag into the
 * order's cached ReturnDatabase row. The database is opened at the start of each click and closed
 * at its end.
 */
package wa.android.returns.activity;

import android.database.Cursor;
import android.view.View;

import wa.android.attention.AttentionManager;
import wa.android.returns.data.ReturnsCache;
import wa.android.returns.db.ReturnDatabase;
import wa.u8.crm.mk.R;

class AttendClickListener implements View.OnClickListener {

	final ReturnsDetailActivity a;

	AttendClickListener(ReturnsDetailActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		String focusstring = "";
		ReturnDatabase database = new ReturnDatabase(a.getApplicationContext());
		database.open();
		// focused holds the state before the click: true means the order was followed and this
		// click unfollows it.
		if (a.focused) {
			a.attendStar.setImageDrawable(a.getResources().getDrawable(
					R.drawable.order_icon_unfollow));
			a.attendText.setText(R.string.unattend);
			a.focused = false;
			focusstring = "false";
			int atId = AttentionManager.getInstance().indexOf(a.orderId, AttentionManager.AttentionType.RETURNS);
			AttentionManager.getInstance().removeReturnsAt(atId);
		} else {
			a.attendStar.setImageDrawable(a.getResources().getDrawable(
					R.drawable.order_icon_follow));
			a.attendText.setText(R.string.attend);
			a.focused = true;
			focusstring = "true";
			AttentionManager.getInstance().addReturns(a.orderId,a.getBaseContext());
		}
		AttentionManager.saveReturns(a.getBaseContext());
		// The cache map links the order id to a database row id; with no entry the row is left as
		// it was. Columns 1 to 5 are passed back as read, with the new focus string as the last
		// value.
		Integer cacheKey = (Integer) ReturnsCache.getInstance().getDispatchIndexMap().get(a.orderId);
		if (cacheKey != null) {
			Cursor cursor = database.queryById(cacheKey);

			if (cursor != null) {
				database.update(cacheKey, cursor.getString(1),
						cursor.getString(2), cursor.getString(3),
						cursor.getString(4), cursor.getString(5),
						focusstring);
				cursor.close();
			}
		}
		database.close();
	}

}
