package wa.android.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import wa.android.order.ordercreate.OrderCreateActivity;
import wa.android.order.orderedit.OrderEditActivity;

/**
 * The order form that list and detail screens open with an "action" extra: "neworder" opens the
 * order creation form for the "customerid" extra (if any), "editorder" the edit form of the
 * "orderId" extra. When the form closes, this screen closes too with result 100 and needReload
 * set, so its caller reloads.
 */
public class SoHtmlActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null)
			return;
		Intent intent = new Intent();
		if ("editorder".equals(getIntent().getStringExtra("action"))) {
			intent.setClass(this, OrderEditActivity.class);
			intent.putExtra("OrderEdit.orderid", getIntent().getStringExtra("orderId"));
		} else {
			intent.setClass(this, OrderCreateActivity.class);
			String customerId = getIntent().getStringExtra("customerid");
			if (customerId != null && customerId.length() > 0)
				intent.putExtra("id", customerId);
		}
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		setResult(100, new Intent().putExtra("needReload", true));
		finish();
	}
}
