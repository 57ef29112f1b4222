/*
 * Opens SalesAmountWithFreeEntryActivity for one list row, passing the activity's product id and
 * the row position; the result returns to SalesAmountActivity with request code 0.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

	/**
	 * 编辑自由项点击事件监听器
	 * @ClassName: EditFreeEntryClickListener
	 */
	class EditFreeEntryClickListener implements OnClickListener
	{
		final SalesAmountActivity activity;
		final int position;
		EditFreeEntryClickListener(SalesAmountActivity activity,int position){
			this.activity = activity;
			this.position = position;
		}
		
		public void onClick(View v)
		{
			// A new intent is built on every click, so each launch carries the productId the
			// activity holds at that moment.
			Intent intent = new Intent();
			intent.setClass(activity,SalesAmountWithFreeEntryActivity.class);
			Bundle bd = new Bundle();
			bd.putString("ProductId", activity.productId);
			bd.putInt("Position",position);
			intent.putExtras(bd);
			activity.startActivityForResult(intent, 0);
		}
	};
