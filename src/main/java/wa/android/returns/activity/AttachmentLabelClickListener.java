/*
 * Opens the attachment list screen from the returns detail page when the attachment label is
 * tapped. The order id and the attachments already loaded into the activity are packed into a
 * Bundle, together with the service method names the list screen calls. The screen then starts for
 * a result with request code 0.
 */
package wa.android.returns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import wa.android.common.conponets.attachment.AttachmentListActivity;
import wa.android.common.view.MALabelLayout;
import wa.android.common.server.ServiceMethods;

class AttachmentLabelClickListener implements MALabelLayout.LabelClickListener {

	final ReturnsDetailActivity activity;
	AttachmentLabelClickListener(ReturnsDetailActivity activity) {this.activity=activity;	}

	@Override
	public void onLabelClick(View view) {
		
		// The view is cast to TextView for logging, so the label view passed in must be a
		// TextView.
		Log.v("label标签", ((TextView)view).getText()+"--"+view.getId());
		switch(view.getId()){
		
		// Only the label with id 0 acts; any other id falls through the switch and does nothing.
		case 0:
			Intent intent = new Intent(activity,AttachmentListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("from", "order");
			bundle.putString("OrderId",activity.orderId);
			bundle.putString("AttachmentList",ServiceMethods.getDispatchReturnAttachmentListMethod);
            bundle.putParcelableArrayList(AttachmentListActivity.listKey,activity.attachments);
        	bundle.putString(AttachmentListActivity.listComponentKey,"WASADISPATCHRETURNVIEW");
        	bundle.putString(AttachmentListActivity.listActionKey,ServiceMethods.getAttachmentMethod);
	        intent.putExtras(bundle);
	        activity.startActivityForResult(intent, 0);
			
			
			break;
		
		
		}
		
		
	}

}
