/*
 * Shows a choose-operation dialog on the row detail screen with three items. Their order sets the
 * positions that SaleChanceRowDetailAddDialogListener handles: 0 adds a single stock, 1 adds a
 * stock class and 2 is cancel.
 */
package wa.android.salechance.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

/**
 * add detail button clicked,ready to add detail
 *
 *
 */
class SaleChanceRowDetailAddClickListener implements View.OnClickListener {
	
	final SaleChanceRowDetailShowActivity activity;
	
	SaleChanceRowDetailAddClickListener (SaleChanceRowDetailShowActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(R.string.choose_operation));
		builder.setItems(new String[]{activity.getString(R.string.salechance_createnewstock),activity.getString(R.string.salechance_createnewstockclass),activity.getString(R.string.cancel)},
			new SaleChanceRowDetailAddDialogListener(this)
		).show();
	}
}
