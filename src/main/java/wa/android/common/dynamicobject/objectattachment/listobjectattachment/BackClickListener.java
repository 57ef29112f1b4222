package wa.android.common.dynamicobject.objectattachment.listobjectattachment;

import android.view.View;

/**
 * The title bar's back button: closes the list.
 */
class BackClickListener implements View.OnClickListener {
	final WACustomerAttachmentListActivity activity;

	BackClickListener(WACustomerAttachmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
