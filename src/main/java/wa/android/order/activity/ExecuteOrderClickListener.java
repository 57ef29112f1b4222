/*
 * Opens OrderExecuteActivity for the order line shown by a ProductsDetailActivity. It passes the
 * host's order id and line id with "from" set to "product", and starts the screen for a result
 * with request code 0.
 */
package wa.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class ExecuteOrderClickListener implements android.view.View.OnClickListener {
    final ProductsDetailActivity host;

    ExecuteOrderClickListener(ProductsDetailActivity p) {
        host = p;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, OrderExecuteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", host.orderId);
        bundle.putString("LineId", host.lineId);
        bundle.putString("from", "product");
        intent.putExtras(bundle);
        host.startActivityForResult(intent, 0);

    }


}
