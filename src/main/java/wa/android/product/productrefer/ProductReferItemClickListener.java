/*
 * Opens the next screen for a tapped product row after checking permission code CB050601. The row
 * position is mapped to the shared ProductListCache items to get the product's name and id. The
 * target depends on the activity's refType: a stock-add screen for product searches, or the
 * order-row editor for order searches, which also records the product in HistoryStore.
 */
package wa.android.product.productrefer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.server.PermissionManager;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.order.ordercreate.OrderRowDetailEditActivity;
import wa.android.product.data.HistoryStore;
import wa.android.product.data.ProductListCache;
import wa.u8.crm.mk.R;

class ProductReferItemClickListener implements AdapterView.OnItemClickListener {
	final ProductReferActivity activity;

	ProductReferItemClickListener(ProductReferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PermissionManager pm = PermissionManager.getInstance(activity, null);
		boolean permit = pm.isBasicPermitted("CB050601");
		
		// Without the permission a toast is shown and nothing opens.
		if (!permit) {
			activity.toastMsg(activity.getString(R.string.no_permission));
			return;
		}
		if (activity.refType.equals("proref.searchpro")
				|| activity.refType.equals("proref.searchbigpro")) {
			Intent intent = new Intent();
			intent.setClass(activity, ProductAddStockActivity.class);
			Bundle bundle = new Bundle();
			// linetype is "1" for proref.searchpro and "0" for proref.searchbigpro.
			if (activity.refType.equals("proref.searchpro")) {
				bundle.putString("linetype", "1");
			} else {
				bundle.putString("linetype", "0");
			}
			// The cache index is position - 1, so list position 1 reads cache item 0.
			bundle.putString("name",
				((OPListItemViewData) ProductListCache.getInstance().getItems().get(position - 1))
						.getName());
			// The sale chance id is sent empty.
			bundle.putString("salechanceid", "");
			bundle.putString("selectedid", ((OPListItemViewData) ProductListCache.getInstance()
					.getItems().get(position - 1)).getId());
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 0);
		} else if (activity.refType.equals("proref.searchproorder")) {
			// The product id is stored in history before the editor opens; any other refType opens
			// nothing.
			final HistoryStore store = HistoryStore.getInstance();
			store.addItem(((OPListItemViewData) ProductListCache.getInstance().getItems()
					.get(position - 1)).getId(), activity.getBaseContext());

			Intent intent = new Intent();
			intent.setClass(activity, OrderRowDetailEditActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderrow.prokey", ((OPListItemViewData) ProductListCache.getInstance()
					.getItems().get(position - 1)).getId());
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 0);
		}

	}
}
