/*
 * Opens the detail screen for a tapped sale chance row when the user holds the required basic
 * permission; otherwise it toasts a no-permission message.
 */
package wa.android.salechance.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import wa.android.common.server.PermissionManager;
import wa.android.salechance.model.RowTable;
import wa.u8.crm.mk.R;

class SaleChanceItemClickListener implements ExpandableListView.OnChildClickListener {

	final SaleChanceMainActivity activity;
	
	SaleChanceItemClickListener(SaleChanceMainActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (PermissionManager.getInstance(activity, null).isBasicPermitted(
				"MK0201_04")) {
			// The group position picks the RowTable and the child position picks the row, whose
			// "id" cell is sent as the "saleId" extra.
			RowTable table = (RowTable) activity.groups.get(groupPosition);
			final String saleId = table.getCell(childPosition, "id");
			Intent intent = new Intent();
			intent = new Intent(activity, SaleChanceDetailActivity.class);
			intent.putExtra("saleId", saleId);
			activity.startActivity(intent);
		} else {
			activity.toastMsg(activity.getResources().getString(R.string.no_permission));
		}

		// Returning false reports the click as not consumed, as the ExpandableListView child click
		// contract defines.
		return false;
	}

}
