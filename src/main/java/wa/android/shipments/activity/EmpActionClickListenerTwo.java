/*
 * Click handler that starts a text message through IconHelper.sendSms, using the owning detail
 * activity as context and the text fixed when the listener was built.
 */
package wa.android.shipments.activity;

import android.view.View;

import wa.android.common.view.IconHelper;

class EmpActionClickListenerTwo implements View.OnClickListener {

	final ShipmentEmpDetailActivity activity;

	final String text;

	EmpActionClickListenerTwo(ShipmentEmpDetailActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		IconHelper.sendSms(activity, text);
	}

}
