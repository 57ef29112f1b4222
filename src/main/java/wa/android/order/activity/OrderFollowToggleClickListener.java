/*
 * Toggles whether the current order is followed, keeping the screen, the AttentionManager list and
 * the local order database in step. First the star icon, label text and the activity's focus flag
 * are flipped. Then the order is added to or removed from AttentionManager, and the attention
 * orders are saved.
 */
package wa.android.order.activity;

import android.database.Cursor;
import android.view.View;

import wa.android.attention.AttentionManager;
import wa.android.order.cache.OrderCache;
import wa.android.order.database.OrderDao;
import wa.u8.crm.mk.R;

class OrderFollowToggleClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	
	OrderFollowToggleClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		OrderDao dao = new OrderDao(activity.getApplicationContext());
		dao.open();
		String focusVal = "false";
		if (activity.focus) {
			activity.attendStar.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.order_icon_unfollow));
			activity.attendText
					.setText(R.string.unattend);
			activity.focus = false;
			focusVal = "false";
		
			// Removal goes by the index that AttentionManager reports for this order id.
			int attentionId = AttentionManager
					.getInstance()
					.indexOf(activity.orderId, AttentionManager.AttentionType.ORDER);
			AttentionManager
			.getInstance()
			.removeOrderAt(attentionId);
			
		} else {
			activity.attendStar.setImageDrawable(activity
					.getResources().getDrawable(
							R.drawable.order_icon_follow));
			activity.attendText.setText(R.string.attend);
			activity.focus = true;
			focusVal = "true";
			AttentionManager.getInstance().addOrder(activity.orderId, activity.getBaseContext());
		}
		AttentionManager.saveOrders(activity.getBaseContext());
				
		// The database row is found through the position OrderCache holds for the order id. If
		// there is no position, or the query returns no cursor, only the attention list changes.
		// Otherwise the row is rewritten with columns 1 to 5 copied back and the new focus value.
		Integer position = (Integer) OrderCache.getInstance().getOrderPositions().get(activity.orderId);
		if (position != null) {
			Cursor cursor = dao.queryById(position.intValue());
			if (cursor != null) {
				dao.updateOrder(position.intValue(), cursor.getString(1),
						cursor.getString(2), cursor.getString(3), cursor
								.getString(4), cursor.getString(5),
						focusVal);
				cursor.close();
			}
		}
		dao.close();

	}

}
