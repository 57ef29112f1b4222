package wa.android.customer.activity;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

class CustomerEditDialogListener implements
		DialogInterface.OnClickListener {
	final CustomerEditActivity activity;

	CustomerEditDialogListener(CustomerEditActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reads the context struct back under the activity's current dataKey, so it must match
	 * the name used when it was saved.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// restore the saved context and redraw the form
		activity.contextData.contextStruct = ServiceClient.getInstance(activity)
				.getPreference("WAASCUSTOMER", activity.dataKey, activity);
		activity.collectInput();
	}

}
