/*
 * Opens a reference picker when a form item asks for one. It fills a ReferenceSelVO with the
 * item's key, label and row and item position, then chooses the title, action type, component id
 * and searchability from the control name. Customer lookups go straight to
 * CustomerMainReferSelActivity. Every other control first saves the scroll position and then opens
 * the single-select or multi-select picker. All pickers are started with request code 0.
 */
package wa.android.staffaction.activity;

import android.content.Intent;
import android.util.Log;

import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;
import wa.u8.crm.mk.R;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.ReferenceCodes;
import wa.android.common.server.ServiceMethods;

class ReferenceSelectLauncher implements FormBuilder.ItemActionCallback {
    final CreateActionNewActivity activity;

    ReferenceSelectLauncher(CreateActionNewActivity outer) {
        activity = outer;
    }

    @Override
    public void onItemAction(String itemKey, String control, String label, String value,
            String url, TWARowItemIndexPath indexPath, String action) {

        // Defaults are single select and not searchable; only some branches below turn search on.
        ReferenceSelVO selVO = new ReferenceSelVO();

        selVO.searchable = false;
        selVO.multiSelect = false;

        // The current label goes in as the value, and the row and item from indexPath mark which
        // cell the selection belongs to.
        selVO.value = label;
        selVO.key = itemKey;
        selVO.row = indexPath.row;
        selVO.item = indexPath.item;

        // Only the first name is compared case-insensitively: GetCustomerReferList matches here,
        // but GetAllCustomerReferList does not and falls through to the generic branch.
        if ("getCustomerReferList".equalsIgnoreCase(control) || "getAllCustomerReferList".equals(control)) {
            selVO.title = activity.getResources().getString(R.string.cratteedit_selectcustom);
            selVO.actionType = ServiceMethods.getCustomerReferListMethod;
            selVO.componentId = "WA00013";
            selVO.searchable = true;

            // Customer selection uses its own activity and extra key, and it returns early, so the
            // focus and scroll steps below are skipped.
            Intent intent = new Intent();
            intent.setClass(activity, CustomerMainReferSelActivity.class);
            intent.putExtra("cusrefer.paramkey", selVO);
            activity.startActivityForResult(intent, 0);

            return;
        } else if ("getCurrencyReferList".equals(control)) {
            selVO.title = activity.getResources().getString(R.string.createedit_selecttitle_currence);
            selVO.actionType = ServiceMethods.getCurrencyReferListMethod;
            selVO.componentId = "WAASARCHIVEREF";
        } else if ("getJobReferList".equals(control)) {
            selVO.title = activity.getResources().getString(R.string.createedit_selecttitle_job);
            selVO.actionType = ServiceMethods.getJobReferListMethod;
            selVO.componentId = "WAASARCHIVEREF";
        } else if ("getHRPersonReferList".equals(control)) {
            selVO.searchable = true;
            selVO.title = activity.getResources().getString(R.string.createedit_selectassignper);
            selVO.actionType = ServiceMethods.getHRPersonReferListMethod;
            selVO.componentId = "WAASARCHIVEREF";
        } else if ("getStatusReferList".equals(control)) {
            selVO.title = activity.getResources().getString(R.string.createedit_selectstatus);
            selVO.actionType = ServiceMethods.getStatusReferListMethod;
            selVO.componentId = "WACRMREF";
        } else if ("getDepartmentReferList".equals(control)) {
            selVO.searchable = true;
            selVO.title = activity.getResources().getString(R.string.createedit_selectdepart);
            selVO.actionType = ServiceMethods.getDepartmentReferListMethod;
            selVO.componentId = "WAASARCHIVEREF";
        } else if ("getContactReferList".equals(control)) {
            selVO.searchable = true;
            selVO.title = activity.getResources().getString(R.string.creatteedit_selectContact);
            selVO.actionType = ServiceMethods.getContactReferListMethod;
            selVO.componentId = "WA00025";
        } else if ("getActionReferList".equals(control)) {
            selVO.title = activity.getResources().getString(R.string.creatteedit_selectAction);
            selVO.actionType = ServiceMethods.getActionReferListMethod;
            selVO.componentId = "WACRMREF";
        } else if ("getOppStageReferList".equals(control)) {
            selVO.title = activity.getResources().getString(R.string.creatteedit_objectAction);
            selVO.actionType = ServiceMethods.getOppStageReferListMethod;
            selVO.componentId = "WACRMREF";
        } else {
            // Unknown controls use url as the title and the control itself as the action type, and
            // ReferenceCodes decides searchability and component id.
            selVO.title = url;
            selVO.actionType = control;
            selVO.searchable = ReferenceCodes.isCommonReference(control);

            selVO.componentId = ReferenceCodes.getReferenceCode(control);
        }

        // Focus is turned off on the detail view before leaving, and savedScrollY records the
        // scroll offset at launch time.
        activity.detailView.setFocusable(false);
        activity.detailView.setFocusableInTouchMode(false);
        // location is used only by the log line below, and the getFocusedChild result is not kept.
        int[] location = new int[2];
        activity.detailView.getLocationOnScreen(location);// 获取在整个屏幕内的绝对坐标
        activity.savedScrollY = activity.scrollView.getScrollY();
        activity.detailView.getFocusedChild();
        Log.e("getLocationOnScreen:", location[0] + "," + location[1] + "=="+activity.scrollView.getScrollY());

        Intent intent = new Intent();

        // Exactly the action multirefer opens the multi-select picker; null or any other action
        // opens the single picker.
        if (action != null && "multirefer".equals(action)) {
            intent.setClass(activity, ReferenceMultiSelectActivity.class);
        } else {
            intent.setClass(activity, ReferenceSelectActivity.class);
        }
        // Both pickers read the VO under reference.paramkey, while the customer picker above uses
        // cusrefer.paramkey.
        intent.putExtra("reference.paramkey", selVO);

        activity.startActivityForResult(intent, 0);
    }
}
