/*
 * Opens ReturnsExecuteActivity for a result with request code 0, passing the current order id, the
 * line id and the source tag "product".
 */
package wa.android.returns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ExecuteClickListener implements View.OnClickListener {

	final ReturnsProDetailActivity a;

	ExecuteClickListener(ReturnsProDetailActivity a) {
		this.a = a;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(a,
				ReturnsExecuteActivity.class);
		Bundle b = new Bundle();
		b.putString("OrderId", a.orderId);
		b.putString("LineId", a.lineId);
		b.putString("from", "product");
		intent.putExtras(b);
		a.startActivityForResult(intent, 0);
	}
}
