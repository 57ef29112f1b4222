/*
 * Opens the detail screen for a tapped return in the grouped list, but only when the user holds
 * basic permission "SA03020204"; otherwise a no-permission toast is shown. The tapped row is found
 * in the adapter's child data by group and child position. Its id, code and focus flag are sent
 * together with the activity's referMode, and the detail screen starts with request code 1.
 */
package wa.android.returns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class ReturnsChildClickListener implements android.widget.ExpandableListView.OnChildClickListener {
	final ReturnsListActivity activity;
	ReturnsChildClickListener(ReturnsListActivity activity) {this.activity=activity;}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (PermissionManager.getInstance(activity,null).isBasicPermitted(
				"SA03020204")) {
			Intent intent = new Intent(); // 创建Intent对象
			Bundle bundle = new Bundle();
			// Child data holds one list per group. The row's id, code and focus flag are sent as
			// order id, order code and focus.
			bundle.putString("OrderId", ((OPListItemViewData) ((List) activity.returnsAdapter.getChildData()
					.get(groupPosition)).get(childPosition)).getId());
			bundle.putString("OrderCode", ((OPListItemViewData) ((List) activity.returnsAdapter.getChildData()
					.get(groupPosition)).get(childPosition)).getCode());
			bundle.putBoolean("Focus", ((OPListItemViewData) ((List) activity.returnsAdapter.getChildData()
					.get(groupPosition)).get(childPosition)).isFocus());
			bundle.putBoolean("referFlag", activity.referMode);// 是否关联标识

			intent.putExtras(bundle); // 通过Bundle实例存储需要传递的数据，最后通过Intent实例的putExtras()方法完成数据的存储
			intent.setClass(activity, ReturnsDetailActivity.class);
			activity.startActivityForResult(intent, 1);
		} else {
			activity.toastMsg(activity.getString(R.string.no_permission));
		}
		// Reports the click to the ExpandableListView as not handled.
		return false;
	}
}
