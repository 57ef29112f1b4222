/*
 * Bridges a tap in the product list to the detail screen, reading the tapped row straight from the
 * activity's attentionItems list and handing its id over in the launch bundle.
 */
package wa.android.product.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.ui.item.OPListItemViewData;

/**
 * Opens ProductContentActivity for the tapped row, looked up by position in activity.attentionItems.
 */
class ProductItemClickListener implements AdapterView.OnItemClickListener {

	ProductSearchableActivity activity;

	ProductItemClickListener(ProductSearchableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// 跳转到产品详细资料
		intent.setClass(activity,
				ProductContentActivity.class);

		// 向产品详细资料传值
		OPListItemViewData p = (OPListItemViewData) activity.attentionItems.get(position);
		// The position is used directly as an index into attentionItems, so that list must be in
		// the same order as the rows the adapter shows.
		bundle.putString("ProductId", p.getId());
		bundle.putBoolean("Focus", true);
		intent.putExtras(bundle);
		// Starting for a result with request code 0 lets the activity handle whatever the detail
		// screen returns.
		activity.startActivityForResult(intent, 0);

	}
}
