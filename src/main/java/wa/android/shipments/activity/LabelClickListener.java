/*
 * Opens the attachment list for the current shipment when the label with view id 0 is tapped; any
 * other label id does nothing. The attachments already held in activity.items are sent along with
 * the order id, the dispatch-view component id and two service method names, under
 * AttachmentListActivity's keys.
 */
package wa.android.shipments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import wa.android.common.server.ServiceMethods;
import wa.android.common.conponets.attachment.AttachmentListActivity;
import wa.android.common.view.MALabelLayout;

class LabelClickListener
	implements MALabelLayout.LabelClickListener
{

	// fields
	final ShipmentDetailActivity activity;


	// ctor
	LabelClickListener(ShipmentDetailActivity shipmentdetailactivity)
	{
		activity = shipmentdetailactivity;
	}


	// methods
	@Override
	public void onLabelClick(View view)
	{
		Log.v("label\u6807\u7B7E", (new StringBuilder()).append(((TextView)view).getText()).append("--").append(view.getId()).toString());
		switch(view.getId())
		{
		case 0: // '\0'
			Intent intent = new Intent(activity, AttachmentListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("from", "order");
			bundle.putString("OrderId", activity.orderId);
			bundle.putString("AttachmentList", ServiceMethods.getDispatchAttachmentListMethod);
			// activity.items is filled by DetailResponseCallback from the attachment-list action,
			// so it stays empty until that reply has been parsed.
			bundle.putParcelableArrayList(AttachmentListActivity.listKey, activity.items);
			bundle.putString(AttachmentListActivity.listComponentKey, "WASADISPATCHVIEW");
			bundle.putString(AttachmentListActivity.listActionKey, ServiceMethods.getAttachmentMethod);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

}
