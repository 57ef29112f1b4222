/*
 * Switches ProductReferActivity between three tabs that share one set of buttons. Each click
 * resets all three backgrounds to unclicked and then highlights the tapped button. The left and
 * middle tabs reload HistoryStore or AttentionStore and open a per-user SharedPreferences file
 * whose name joins the sanitized user id, group id, group code and user name. They then clear the
 * shared ProductListCache items, seed its row ids from that file when empty, hide tabContent, and
 * load recent or cared items. The right tab shows tabContent and requests the server product list.
 */
package wa.android.product.productrefer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import app.android.common.activity.ServiceActivity;
import wa.android.product.data.AttentionStore;
import wa.android.product.data.HistoryStore;
import wa.android.product.data.ProductListCache;
import wa.u8.crm.mk.R;

class TabClickListener implements View.OnClickListener {
    final ProductReferActivity activity;
    final Button leftButton;
    final Button midButton;
    final Button rightButton;
    final LinearLayout tabContent;

    TabClickListener(ProductReferActivity activity, Button leftButton, Button midButton, Button rightButton, LinearLayout tabContent) {
        this.activity = activity;
        this.leftButton = leftButton;
        this.midButton = midButton;
        this.rightButton = rightButton;
        this.tabContent = tabContent;
    }

    @Override
    public void onClick(View v) {
        // All three buttons are reset first, so exactly one is highlighted after the switch. An
        // unmatched id leaves all three unclicked.
        leftButton
                .setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.three_tab_left_unclick));
        midButton
                .setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.three_tab_mid_unclick));
        rightButton.setBackgroundDrawable(activity.getResources().getDrawable(
                R.drawable.three_tab_right_unclick));
        switch (v.getId()) {
            case R.id.product_leftbtn:
                leftButton.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.three_tab_left_click));
                // 加载缓存数据
                HistoryStore.load(activity.getBaseContext());

                String groupIdNew = activity.sanitizeKeyPart(ServiceActivity.readPreference("GROUP_ID"));
                String userId = activity.sanitizeKeyPart(ServiceActivity.readPreference("USER_ID"));
                String groupCode = activity.sanitizeKeyPart(ServiceActivity.readPreference("GROUP_CODE"));
                String userName = activity.sanitizeKeyPart(ServiceActivity.readPreference("USER_NAME"));

                // For example, if sanitizeKeyPart leaves u1, g1, c1 and n1 unchanged, the file is
                // u1_g1_c1_n1crm_producthistorydb. There is no separator before the suffix.
                String historyfName =
                        userId + "_" + groupIdNew + "_" + groupCode + "_" + userName
                                + "crm_producthistorydb";
                // A file that does not exist yet yields an empty map from getAll, so the row ids
                // stay empty.
                SharedPreferences history =
                        activity.getSharedPreferences(historyfName, Context.MODE_PRIVATE);
                ProductListCache.getInstance().getItems().clear();
                // Row ids are seeded only when the cache holds none. Ids already present, for
                // example from the other tab, are kept, and this file is not read.
                if (ProductListCache.getInstance().getRowIds().size() <= 0) {
                    Map<String, ?> map = new HashMap<String, Object>();
                    map = history.getAll();
                    // The unchecked cast assumes every stored value is an Integer. A value of
                    // another type fails only later, when it is read as an Integer.
                    ProductListCache.getInstance().setRowIds((Map<String, Integer>) map);

                }
                // tabContent is hidden for both stored-list tabs and shown only for the server
                // tab.
                tabContent.setVisibility(View.GONE);
                activity.loadRecentItems();
                break;

            case R.id.product_midbtn:
                midButton.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.three_tab_mid_click));
                // 加载缓存数据
                AttentionStore.load(activity.getBaseContext());
                groupIdNew = activity.sanitizeKeyPart(ServiceActivity.readPreference("GROUP_ID"));
                userId = activity.sanitizeKeyPart(ServiceActivity.readPreference("USER_ID"));
                groupCode = activity.sanitizeKeyPart(ServiceActivity.readPreference("GROUP_CODE"));
                userName = activity.sanitizeKeyPart(ServiceActivity.readPreference("USER_NAME"));
                // Uses the same naming scheme as the history file but with the crm_productdb
                // suffix, so the two lists live in separate files for each user and group.
                String careinvfName =
                        userId + "_" + groupIdNew + "_" + groupCode + "_" + userName
                                + "crm_productdb";
                SharedPreferences attention =
                        activity.getSharedPreferences(careinvfName, Context.MODE_PRIVATE);
                ProductListCache.getInstance().getItems().clear();
                if (ProductListCache.getInstance().getRowIds().size() <= 0) {
                    Map<String, ?> map = new HashMap<String, Object>();
                    map = attention.getAll();
                    ProductListCache.getInstance().setRowIds((Map<String, Integer>) map);

                }
                tabContent.setVisibility(View.GONE);
                activity.loadCaredItems();
                break;

            case R.id.productt_rightbtn:
                rightButton.setBackgroundDrawable(activity.getResources().getDrawable(
                        R.drawable.three_tab_right_click));
                // This tab does not touch ProductListCache before requesting. The list is fetched
                // from the server instead.
                tabContent.setVisibility(View.VISIBLE);
                activity.requestProductList();

                break;
        }
    }
}
