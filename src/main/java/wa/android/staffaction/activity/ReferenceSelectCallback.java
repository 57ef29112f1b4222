/*
 * Turns a tap on a reference field of the action form into the launch of a selection screen. It
 * fills a ReferenceSelVO from the field's key, current value and row and item position. It then
 * sets the title, service method, component id and searchability from the service name f. Customer
 * references open their own screen at once. Every other case saves the scroll position, chooses
 * single or multi select, attaches filter values resolved from the current action data, and starts
 * the screen. Both paths use request code 0, so they share one code in the activity's result
 * handling.
 */
package wa.android.staffaction.activity;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.listeners.ActionHelper;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;
import wa.android.common.server.ReferenceCodes;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

class ReferenceSelectCallback implements FormBuilder.ItemActionCallback {
    final CreatActionActivity activity;

    ReferenceSelectCallback(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(String key, String f, String bizRefer, String refprefix, String title,
            TWARowItemIndexPath tia, String compomentType) {

        // The defaults are single select and not searchable; branches below turn searchable on for
        // lists that support it. row and item copy the field's position into the request.
        ReferenceSelVO vo = new ReferenceSelVO();
        vo.searchable = false;
        vo.multiSelect = false;
        vo.value = bizRefer;
        vo.key = key;
        vo.row = tia.row;
        vo.item = tia.item;

        // The match ignores case for getCustomerReferList but is exact for
        // getAllCustomerReferList; both map to the same customer method and component WA00013.
        if ("getCustomerReferList".equalsIgnoreCase(f) || "getAllCustomerReferList".equals(f)) {
            // 客户参照使用单独的选择界面
            vo.title = activity.getResources().getString(R.string.cratteedit_selectcustom);
            vo.actionType = ServiceMethods.getCustomerReferListMethod;
            vo.componentId = "WA00013";
            vo.searchable = true;
            Intent intent = new Intent();
            intent.setClass(activity, CustomerMainReferSelActivity.class);
            intent.putExtra("cusrefer.paramkey", vo);
            // This path returns before the focus and scroll handling below, so savedScrollY is not
            // updated for customer picks and no filter extras are attached.
            activity.startActivityForResult(intent, 0);
            return;
        } else if ("getCurrencyReferList".equals(f)) {
            vo.title = activity.getResources().getString(R.string.createedit_selecttitle_currence);
            vo.actionType = ServiceMethods.getCurrencyReferListMethod;
            vo.componentId = "WAASARCHIVEREF";
        } else if ("getJobReferList".equals(f)) {
            vo.title = activity.getResources().getString(R.string.createedit_selecttitle_job);
            vo.actionType = ServiceMethods.getJobReferListMethod;
            vo.componentId = "WAASARCHIVEREF";
        } else if ("getHRPersonReferList".equals(f)) {
            vo.searchable = true;
            vo.title = activity.getResources().getString(R.string.createedit_selectassignper);
            vo.actionType = ServiceMethods.getHRPersonReferListMethod;
            vo.componentId = "WAASARCHIVEREF";
        } else if ("getStatusReferList".equals(f)) {
            vo.title = activity.getResources().getString(R.string.createedit_selectstatus);
            vo.actionType = ServiceMethods.getStatusReferListMethod;
            vo.componentId = "WACRMREF";
        } else if ("getDepartmentReferList".equals(f)) {
            vo.searchable = true;
            vo.title = activity.getResources().getString(R.string.createedit_selectdepart);
            vo.actionType = ServiceMethods.getDepartmentReferListMethod;
            vo.componentId = "WAASARCHIVEREF";
        } else if ("getContactReferList".equals(f)) {
            vo.searchable = true;
            vo.title = activity.getResources().getString(R.string.creatteedit_selectContact);
            vo.actionType = ServiceMethods.getContactReferListMethod;
            vo.componentId = "WA00025";
        } else if ("getActionReferList".equals(f)) {
            vo.title = activity.getResources().getString(R.string.creatteedit_selectAction);
            vo.actionType = ServiceMethods.getActionReferListMethod;
            vo.componentId = "WACRMREF";
        }else if ("getOppStageReferList".equals(f)) {
            vo.title = activity.getResources().getString(R.string.creatteedit_objectAction);
            vo.actionType = ServiceMethods.getOppStageReferListMethod;
            vo.componentId = "WACRMREF";
        }else if ("getCRMClassReferList".equals(f)) {
            vo.title = title;
            vo.actionType = f;
            vo.componentId = "WACRMREF";
        }else if ("getObjectActionReferList".equals(f)) {
            vo.title = title;
            vo.actionType = f;
            vo.componentId = "WACRMREF";
        }else if ("getObjectStageReferList".equals(f)) {
            vo.title = title;
            vo.actionType = f;
            vo.componentId = "WACRMREF";
        } else {
            vo.title = title;
            vo.actionType = f;
            vo.searchable = ReferenceCodes.isCommonReference(f);
            vo.componentId = ReferenceCodes.getReferenceCode(f);
        }

        activity.detailView.setFocusable(false);
        activity.detailView.setFocusableInTouchMode(false);
        int[] location = new int[2];
        // The screen location is only used in the log line below.
        activity.detailView.getLocationOnScreen(location);

        // ScrollView的值的管理
        activity.savedScrollY = activity.scrollView.getScrollY();

        activity.detailView.getFocusedChild();
        Log.e("getLocationOnScreen:",
                location[0] + "," + location[1] + "==" + activity.scrollView.getScrollY());

        Intent intent = new Intent();
        // Only the exact value multirefer opens the multi-select screen; null or any other type
        // opens the single-select one.
        if (compomentType != null && "multirefer".equals(compomentType)) {
            // 多选参照
            intent.setClass(activity, ReferenceMultiSelectActivity.class);
        } else {
            intent.setClass(activity, ReferenceSelectActivity.class);
        }
        intent.putExtra("reference.paramkey", vo);

        // Filter values are resolved from the current form data for this cell's position, and the
        // map may be null.
        HashMap<String, String> paramFilter =
                ActionHelper.resolveFilterValues(activity.actionVo, tia);

        // For object-action references, each empty filter value becomes "-1", so the selection
        // screen gets an explicit value instead of an empty string.
        if ("getObjectActionReferList".equals(f) && paramFilter != null) {
            for (String panramKey : paramFilter.keySet()) {
                String paramValue = paramFilter.get(panramKey);
                if ("".equalsIgnoreCase(paramValue)) {
                    // put on an existing key replaces only the value, so the keySet iteration is
                    // not disturbed.
                    paramFilter.put(panramKey, "-1");
                }
            }
        }

        // The extra is left out when the map is null or empty, so the selection screen receives no
        // filter at all.
        if (paramFilter != null && paramFilter.size() > 0) {
            intent.putExtra("intentParamFilter", paramFilter);
        }
        activity.startActivityForResult(intent, 0);
    }
}
