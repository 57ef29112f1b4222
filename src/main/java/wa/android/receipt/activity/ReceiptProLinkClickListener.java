/*
 * Click handler for a linked field on the receipt-line detail screen. The type fixed at
 * construction picks the target: customer detail, salesman detail or order detail, each opened
 * with the stored id. An empty or null id, or any other type string, makes the click do nothing.
 */
package wa.android.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import wa.android.customer.activity.CustomerDetailActivity;
import wa.android.order.activity.OrderDetailActivity;
import wa.android.shipments.activity.ShipmentEmpDetailActivity;

class ReceiptProLinkClickListener implements View.OnClickListener {
	
	final ReceiptProDetailActivity activity;
	final String type;
	final String id;
	final String name;

	ReceiptProLinkClickListener(ReceiptProDetailActivity activity,
			String type, String id, String name) {
		this.activity = activity;
		this.type = type;
		this.id = id;
		this.name = name;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (this.type.equals("CustomerDetail")
				&& !TextUtils.isEmpty(this.id)) {
			// The customer screen gets its own intent with plain extras: the id twice, as "data"
			// and "id", plus the display name, the right button turned off and type "0".
			Intent intent2 = new Intent();
			intent2.putExtra("data", this.id);
			intent2.putExtra("name", this.name);
			intent2.putExtra("id", this.id);
			intent2.putExtra("isvisibalerightbtn", false);
			intent2.putExtra("type", "0");
			intent2.setClass(this.activity,
					CustomerDetailActivity.class);
			// The flags of the intent that opened this detail screen are copied onto the customer
			// intent.
			intent2.setFlags(this.activity.getIntent().getFlags());
			this.activity.startActivity(intent2);
		} else if (this.type.equals("SalesmanDetail")
				&& !TextUtils.isEmpty(this.id)) {
			intent.setClass(this.activity,
					ShipmentEmpDetailActivity.class);
			bundle.putString("SalesManId", this.id);
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 0);

		} else if (this.type.equals("OrderDetail")
				&& !TextUtils.isEmpty(this.id)) {
			intent.setClass(this.activity,
					OrderDetailActivity.class);
			bundle.putString("OrderId", this.id);
			bundle.putBoolean("referFlag", true);
			bundle.putBoolean("isNoShowFocuse", true);
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 0);
		}
	}
}
