/*
 * Opens ReturnsProDetailActivity for a result for the tapped return line. It passes the activity's
 * order id and, as LineId, the tag of the item at the clicked position, which RowDetailCallback
 * set to that row's id.
 */
package wa.android.returns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class RowItemClickListener implements AdapterView.OnItemClickListener {
    final ReturnsRowActivity a;

    RowItemClickListener(ReturnsRowActivity a) {
            this.a = a;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("OrderId", a.orderId);
            bundle.putString("LineId", a.items.get(position).getTag());
            intent.putExtras(bundle);
            intent.setClass(a,
                            ReturnsProDetailActivity.class);
            a.startActivityForResult(intent, 0);

    }
}
