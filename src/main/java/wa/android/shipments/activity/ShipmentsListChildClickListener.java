/*
 * Handles taps on a dispatch entry in the grouped list. It opens ShipmentDetailActivity only when
 * PermissionManager grants basic permission SA03020104; otherwise it shows the no-permission
 * toast.
 */
package wa.android.shipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ShipmentsListChildClickListener implements ExpandableListView.OnChildClickListener {
	final ShipmentsListActivity activity;

	ShipmentsListChildClickListener(ShipmentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		PermissionManager pm = PermissionManager.getInstance(activity, null);
		if (pm.isBasicPermitted("SA03020104")) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The tapped entry is children[groupPosition][childPosition] of dispatchAdapter. Its
			// key, title and focus flag go out as OrderId, OrderCode and Focus, and referFlag
			// carries the activity's current referMode. Request code 1.
			bundle.putString("OrderId",((OPListItemViewData) ((List) activity.dispatchAdapter.getChildren().get(groupPosition)).get(childPosition)).getKey());
			bundle.putString("OrderCode",((OPListItemViewData) ((List) activity.dispatchAdapter.getChildren().get(groupPosition)).get(childPosition)).getTitle());
			bundle.putBoolean("Focus",((OPListItemViewData) ((List) activity.dispatchAdapter.getChildren().get(groupPosition)).get(childPosition)).isFocus());
			bundle.putBoolean("referFlag", activity.referMode);
			intent.putExtras(bundle);
			intent.setClass(activity, ShipmentDetailActivity.class);
			activity.startActivityForResult(intent, 1);
		} else {
			activity.toastMsg(activity.getString(R.string.no_permission));
		}
		// Returns false whether or not the screen was opened, so the click is reported as not
		// handled.
		return false;
	}

}
