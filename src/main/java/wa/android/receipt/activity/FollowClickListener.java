/*
 * Toggles whether the order shown in a ReceiptDetailActivity is followed. A click flips the
 * activity's focus flag, swaps the star icon and label, adds or removes the order in
 * AttentionManager and saves that list. It then rewrites the follow flag in the order's local
 * database row.
 */
package wa.android.receipt.activity;

import android.database.Cursor;
import android.view.View;

import wa.android.attention.AttentionManager;
import wa.android.order.cache.OrderCache;
import wa.android.order.database.OrderDao;
import wa.u8.crm.mk.R;

class FollowClickListener implements View.OnClickListener
{
	final ReceiptDetailActivity detailActivity;

	FollowClickListener(ReceiptDetailActivity detailactivity)
	{
		detailActivity = detailactivity;
	}

		@Override
	public void onClick(View v)
	{
			OrderDao orderDao = new OrderDao(detailActivity.getApplicationContext());
			// The DAO stays open for the whole click and is closed once at the end, after any
			// database update.
			orderDao.open();
			int position;
			String attendString;
			if (detailActivity.focus)
			{
				detailActivity.attendStar.setImageDrawable(detailActivity
						.getResources().getDrawable(R.drawable.order_icon_unfollow));
				detailActivity.attendText.setText(R.string.unattend);	
				detailActivity.focus = false;
				attendString="false";
				position = AttentionManager.getInstance().indexOf(detailActivity.orderId,
						AttentionManager.AttentionType.ORDER);
				AttentionManager.getInstance().removeOrderAt(position);
			}
			else
			{
				detailActivity.attendStar.setImageDrawable(detailActivity
						.getResources().getDrawable(R.drawable.order_icon_follow));
				detailActivity.attendText.setText(R.string.attend);	
				detailActivity.focus = true;
				attendString="true";
				AttentionManager.getInstance().addOrder(detailActivity.orderId,
				detailActivity. getBaseContext());
			}
			// Saved after either branch, so the stored list matches the new focus state.
			AttentionManager.saveOrders(detailActivity.getBaseContext());
			
			// 更新缓存的位置以及数据库中数据
			Integer i = (Integer) OrderCache.getInstance().getOrderPositions().get(detailActivity.orderId);
			if (i != null)
			{
				Cursor cursor = orderDao.queryById(i);
				if (cursor != null)
				{
					// Columns 1 to 5 are written back as read, so only the last value changes, to
					// the string "true" or "false" set above.
					orderDao.updateOrder(i, cursor.getString(1),
							cursor.getString(2), cursor.getString(3),
							cursor.getString(4), cursor.getString(5),attendString);
					cursor.close();
				}
			}
			orderDao.close();
	}
}
