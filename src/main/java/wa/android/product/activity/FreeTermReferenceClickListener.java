/*
 * Opens ReferenceSelectActivity to pick a value for one free term of the current product, passing
 * the row position so the result returned to SalesAmountActivity can be matched to its row.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import wa.android.common.conponets.FreeTermReferenceSelect.ReferenceSelectActivity;
import wa.android.common.ui.item.OPListItemViewData;

	/**
	 * 自由项点击事件监听器
	 * @ClassName: FreeTermReferenceClickListener
	 */
	//自由项点击事件监听器
	class FreeTermReferenceClickListener implements OnClickListener
	{
		final SalesAmountActivity activity;
		final OPListItemViewData item;
		final int position;
		FreeTermReferenceClickListener(SalesAmountActivity activity,OPListItemViewData item,int position){
			this.activity = activity;
			this.item = item;
			this.position = position;
		}
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.setClass(activity,ReferenceSelectActivity.class);
			Bundle bd = new Bundle();
			bd.putString("productId", activity.productId);
			// The title holds the free term id, because SalesAmountResponseListener builds free
			// term items with the id as title and the name as value.
			bd.putString("freetermid", item.getTitle());
			bd.putString(item.getValue(), item.getValue());		
			bd.putInt("reference.rowpos", position);
			intent.putExtras(bd);
			activity.startActivityForResult(intent, 0);
		}
	};
