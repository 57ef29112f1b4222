/*
 * Opens the shared attachment list screen for the current dispatch order. It passes the order id,
 * the service method names used to list and fetch attachments, and the component id
 * WASADISPATCHVIEW. It also passes the attachment rows already loaded into activity.items, so that
 * screen starts from the same list. The screen is started for a result with request code 0.
 */
package wa.android.shipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import wa.android.common.conponets.attachment.AttachmentListActivity;
import wa.android.common.server.ServiceMethods;

class ShipmentAttachmentOpenListener implements View.OnClickListener {
	final ShipmentProDetailActivity activity;

	ShipmentAttachmentOpenListener(ShipmentProDetailActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		
		Intent intent = new Intent(activity, AttachmentListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("from", "order");
		bundle.putString("OrderId", activity.orderId);
		bundle.putString("AttachmentList", ServiceMethods.getDispatchAttachmentListMethod);
		bundle.putParcelableArrayList(AttachmentListActivity.listKey, activity.items);
		bundle.putString(AttachmentListActivity.listComponentKey, "WASADISPATCHVIEW");
		bundle.putString(AttachmentListActivity.listActionKey, ServiceMethods.getAttachmentMethod);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, 0);
	}
}
