/*
 * Opens the attachment list screen for the return order shown in a ReturnsProDetailActivity when
 * its attachment row is tapped. The extras carry the activity's order id and the attachments it
 * has already loaded. They also name the returns view component and the service methods the list
 * screen should use.
 */
package wa.android.returns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import wa.android.common.conponets.attachment.AttachmentListActivity;
import wa.android.common.server.ServiceMethods;

class AttachmentClickListener implements View.OnClickListener {
    final ReturnsProDetailActivity a;

    AttachmentClickListener(ReturnsProDetailActivity a) {
            this.a = a;
    }

    @Override
    public void onClick(View v) {
            // jump into attachment list activity
            Intent intent = new Intent(a,
                            AttachmentListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from", "order");
            bundle.putString("OrderId", a.orderId);
            bundle.putString("AttachmentList",
                            ServiceMethods.getDispatchReturnAttachmentListMethod);
            // The attachments go over as parcelables from the activity's list, which
            // ProductDetailCallback fills before renderDetail adds this row.
            bundle.putParcelableArrayList(AttachmentListActivity.listKey,
                            a.attachments);
            bundle.putString(AttachmentListActivity.listComponentKey,
                            "WASADISPATCHRETURNVIEW");
            bundle.putString(AttachmentListActivity.listActionKey,
                            ServiceMethods.getAttachmentMethod);
            intent.putExtras(bundle);

            // Started for a result with request code 0.
            a.startActivityForResult(intent, 0);
    }

}
