/*
 * Starts the product refer screen in the mode picked from the add dialog, putting
 * "proref.searchpro" for position 0 or "proref.searchbigpro" for position 1 under the "proreftype"
 * extra. The cancel item at position 2 falls to the default branch and does nothing. The activity
 * is started without a request code, so no result comes back to the row detail screen.
 */
package wa.android.salechance.activity;

import android.content.DialogInterface;
import android.content.Intent;

import wa.android.product.productrefer.ProductReferActivity;

/**
 * Dialog to choose add common stock or big stock
 *
 *
 */
class SaleChanceRowDetailAddDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final SaleChanceRowDetailAddClickListener owner;

	SaleChanceRowDetailAddDialogListener(SaleChanceRowDetailAddClickListener activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// add Common Stock
		case 0:
			Intent intent = new Intent();
			intent.setClass(owner.activity,ProductReferActivity.class);
			intent.putExtra("proreftype", "proref.searchpro");
			owner.activity.startActivity(intent);
			break;
		// add common stock class
		case 1:
			Intent intent2 = new Intent();
			intent2.setClass(owner.activity,ProductReferActivity.class);
			intent2.putExtra("proreftype", "proref.searchbigpro");
			owner.activity.startActivity(intent2);
			break;

		default:
			break;
		}
	}
}
