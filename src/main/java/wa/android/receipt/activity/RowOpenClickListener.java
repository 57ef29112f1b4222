/*
 * Opens ReceiptRowActivity for the receipt shown in a ReceiptDetailActivity, passing its orderId
 * and lineNum under the OrderId and LineNum keys that ReceiptRowActivity's loadData reads.
 */
package wa.android.receipt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class RowOpenClickListener implements View.OnClickListener
{
	final ReceiptDetailActivity detailActivity;
	
	RowOpenClickListener(ReceiptDetailActivity detailactivity)
	{
		detailActivity = detailactivity;
	}

		@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(detailActivity, ReceiptRowActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("OrderId", detailActivity.orderId);
			bundle.putString("LineNum", detailActivity.lineNum);
			intent.putExtras(bundle);
			detailActivity.startActivityForResult(intent, 0);
	}
}
