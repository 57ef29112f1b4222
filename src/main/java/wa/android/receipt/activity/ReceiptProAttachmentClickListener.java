/*
 * Opens AttachmentListActivity for the receipt line shown in ReceiptProDetailActivity. It passes
 * the order id, the activity's current attachments list, and the service method names the
 * attachment screen is to use.
 */
package wa.android.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import wa.android.common.conponets.attachment.AttachmentListActivity;
import wa.android.common.server.ServiceMethods;

class ReceiptProAttachmentClickListener implements
		View.OnClickListener {
	final ReceiptProDetailActivity activity;

	ReceiptProAttachmentClickListener(ReceiptProDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity,
				AttachmentListActivity.class);
		Bundle bundles = new Bundle();
		bundles.putString("from", "order");
		bundles.putString("OrderId", this.activity.orderId);
		bundles.putString("AttachmentList",
				ServiceMethods.getVoucherLineAttachmentListMethod);
		// The attachments go in through putParcelableArrayList, so every element must be
		// Parcelable.
		bundles.putParcelableArrayList(AttachmentListActivity.listKey,
				this.activity.attachments);
		bundles.putString(AttachmentListActivity.listComponentKey,
				"WA00028");
		bundles.putString(AttachmentListActivity.listActionKey,
				ServiceMethods.getAttachmentMethod);

		intent.putExtras(bundles);

		// With request code 0, the result comes back to ReceiptProDetailActivity's
		// onActivityResult.
		this.activity.startActivityForResult(intent, 0);
	}
}
