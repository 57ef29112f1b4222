package wa.android.salechance.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import wa.u8.crm.mk.R;

/**
 * Long click item, choose to delete the item
 *
 *
 */
class SaleChanceRowDetailItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final SaleChanceRowDetailShowActivity activity;

	SaleChanceRowDetailItemLongClickListener (SaleChanceRowDetailShowActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view,
			int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.choose_operation));
		String[] items = {activity.getString(R.string.salechance_deletedetailline),activity.getString(R.string.cancel)};
		// The clicked position is captured now and used later to pick the row to delete.
		builder.setItems(items,new SaleChanceRowDetailDeleteDialogListener(this, position)
		).show();
		// Returning true consumes the long press, so on release the item click does not
		// run.
		return true;
	}
}
