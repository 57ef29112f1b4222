/*
 * Opens the row list for the current return, passing the activity's orderId as OrderId and
 * rowCount as LineNum. rowCount is filled from the detail reply parsed by DetailResponseHandler.
 */
package wa.android.returns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenRowsClickListener implements View.OnClickListener {
	final ReturnsDetailActivity activity;
	OpenRowsClickListener(ReturnsDetailActivity activity) {this.activity=activity;}

	@Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ReturnsRowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", activity.orderId);
        bundle.putString("LineNum", activity.rowCount);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }
}
