/*
 * Click handler for an OfficialCustomerCreateActivity dialog; onClick has an empty body, so it
 * performs no action of its own.
 */
package wa.android.customer.activity;

import android.content.DialogInterface;

class OfficialCustomerEmptyClickListener implements
		DialogInterface.OnClickListener {
	final OfficialCustomerCreateActivity activity;

	OfficialCustomerEmptyClickListener(OfficialCustomerCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
