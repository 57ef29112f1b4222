/*
 * Routes taps on the order detail labels by view id. Id 0 opens the attachment list for the
 * current order, id 1 opens the sale chance linked to the order, and any other id is ignored. Each
 * branch packs its arguments into one Bundle attached to a fresh Intent.
 */
package wa.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import wa.android.common.conponets.attachment.AttachmentListActivity;
import wa.android.common.view.MALabelLayout;
import wa.android.salechance.activity.SaleChanceDetailActivity;
import wa.android.common.server.ServiceMethods;

class OrderDetailLabelClickListener implements MALabelLayout.LabelClickListener {
	final OrderDetailActivity activity;
	
	OrderDetailLabelClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLabelClick(View v) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		
		TextView labelCheck = (TextView)v;
		Log.v("label\u6807\u7b7e",labelCheck.getText()+"--"+v.getId());
		switch(v.getId()){
		// The attachment screen receives the attachment items already loaded by the detail reply,
		// plus the component id and action name it needs to fetch a chosen file; it is started for
		// a result with request code 0.
		case 0:			
			intent.setClass(activity, AttachmentListActivity.class);
			bundle.putString("from", "order");
			bundle.putString("OrderId", activity.orderId);
			bundle.putString("AttachmentList",
					ServiceMethods.getAttachmentListMethod);
			bundle.putParcelableArrayList(
					AttachmentListActivity.listKey,
					activity.attachmentItems);
			bundle.putString(
					AttachmentListActivity.listComponentKey,
					"WA00016");
			bundle.putString(
					AttachmentListActivity.listActionKey,
					ServiceMethods.getAttachmentMethod);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent,0);
			break;
		case 1:		
			// The sale chance screen gets the order id and the related-sale-chance request name
			// instead of a component key, flagged as a linked request coming from order detail.
			bundle.putString("id", activity.orderId);
			bundle.putBoolean("isLinkRequest", true);
			bundle.putBoolean("isfromorderdetail", true);
			bundle.putBoolean("referFlag", true);
			bundle.putString("request_vo", ServiceMethods.getOrderRelatedSaleChanceDetailMethod);
			intent.putExtras(bundle);
			intent.setClass(activity, SaleChanceDetailActivity.class);
			activity.startActivity(intent);				
			break;
		default:
		}
	}

}
