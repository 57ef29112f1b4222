/*
 * Opens the detail screen for a tapped return row when the user holds the basic permission checked
 * here, passing the row's id and code plus a Focus flag of true; otherwise it shows a
 * no-permission toast.
 */
package wa.android.returns.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.server.PermissionManager;
import wa.u8.crm.mk.R;

class OrderItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ReturnsListActivity activity;

    OrderItemClickListener(ReturnsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {

        // The permission check runs on every tap, so the list itself stays usable without the
        // permission and only the detail screen is gated.
        if (PermissionManager.getInstance(activity, null)
                .isBasicPermitted("SA03020204")) {

            Intent intent2 = new Intent();
            Bundle bundle = new Bundle();
            // The click position indexes attentionItems directly, so that list must follow the
            // adapter's row order.
            bundle.putString("OrderId", ((OPListItemViewData) activity.attentionItems.get(i)).getId());
            bundle.putString("OrderCode",
                    ((OPListItemViewData)activity.attentionItems.get(i)).getCode());
            bundle.putBoolean("Focus", true);

            intent2.setClass(activity, ReturnsDetailActivity.class);
            intent2.putExtras(bundle);
            // Request code 0 identifies this launch when the detail screen's result comes back to
            // the activity's onActivityResult.
            activity.startActivityForResult(intent2, 0);
        } else {
            // 无权限不能进入详情页
            activity.toastMsg(activity.getResources().getString(R.string.no_permission));
        }
    }
}
