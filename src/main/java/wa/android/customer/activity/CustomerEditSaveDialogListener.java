package wa.android.customer.activity;

import android.content.DialogInterface;

import wa.android.common.http.ServiceClient;

/**
 * 保存按钮响应事件。
 * 通过构造函数传入该控件。
 * 
 *
 */
class CustomerEditSaveDialogListener implements DialogInterface.OnClickListener {

	final CustomerEditActivity activity;
	final String name;

	CustomerEditSaveDialogListener(CustomerEditActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Deletes the local draft, removes the "WAASCUSTOMER" preference for this key and clears
		// the edited values, then reloads the detail.
		activity.dataManager.hasStoredItem(name, activity.dataKey);
		ServiceClient.getInstance(activity).removePreference("WAASCUSTOMER", activity.dataKey, activity);
		activity.contextData.groups.clear();
		activity.requestDetail();
	}
}
