/*
 * Launches the attachment list screen for the order shown in a ProductsDetailActivity. On click it
 * puts into the intent extras the host's order id, its parsed attachment items and the service
 * method names for listing and fetching attachments. It then starts the screen for a result with
 * request code 0.
 */
package wa.android.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import wa.android.common.conponets.attachment.AttachmentListActivity;
import wa.android.common.server.ServiceMethods;

class AttachmentClickListener implements View.OnClickListener {
    final ProductsDetailActivity host;

    AttachmentClickListener(ProductsDetailActivity p) {
        host = p;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host, AttachmentListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "order");
        bundle.putString("OrderId", host.orderId);
        bundle.putString("AttachmentList", ServiceMethods.getOrderAttachmentListMethod);
        // The items come from host.attachments, which ProductsDetailCallback fills from the
        // attachment-list reply. The row carrying this listener is added only when that list is
        // non-empty.
        bundle.putParcelableArrayList(AttachmentListActivity.listKey, host.attachments);
        bundle.putString(AttachmentListActivity.listComponentKey, "WA00016");
        bundle.putString(AttachmentListActivity.listActionKey, ServiceMethods.getAttachmentMethod);
        intent.putExtras(bundle);
        host.startActivityForResult(intent, 0);

    }
}
