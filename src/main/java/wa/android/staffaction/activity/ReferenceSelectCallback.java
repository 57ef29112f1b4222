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

/**
 * Routes a form field's lookup to the matching picker screen. Every picker is started with request
 * code 0, so results cannot be told apart by request code.
 */
class ReferenceSelectCallback implements FormBuilder.ItemActionCallback {
    final CreatActionActivity activity;

    ReferenceSelectCallback(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemAction(String key, String f, String bizRefer, String refprefix, String title,
            TWARowItemIndexPath tia, String compomentType) {

        // Key and row/item index identify the form cell that opened the lookup.
        ReferenceSelVO vo = new ReferenceSelVO();
        vo.commonReference = false;
        vo.optionFlag = false;
        vo.bizRefer = bizRefer;
        vo.key = key;
        vo.row = tia.row;
        vo.item = tia.item;

        // The first name is matched ignoring case, the second exactly. Both open the customer
        // picker with the fixed customer method and return early, so the scroll, focus and filter
        // steps below never run for customers.
        if ("getCustomerReferList".equalsIgnoreCase(f) || "getAllCustomerReferList".equals(f)) {
            // 客户参照使用单独的选择界面
            vo.title = activity.getResources().getString(R.string.cratteedit_selectcustom);
            vo.referMethod = ServiceMethods.getCustomerReferListMethod;
            vo.referCode = "WA00013";
            vo.commonReference = true;
            Intent intent = new Intent();
            intent.setClass(activity, CustomerMainReferSelActivity.class);
            // The customer picker reads "cusrefer.paramkey"; the generic pickers below read
            // "reference.paramkey".
            intent.putExtra("cusrefer.paramkey", vo);
            activity.startActivityForResult(intent, 0);
            return;
        } else if ("getCurrencyReferList".equals(f)) {
            vo.title = activity.getResources().getString(R.string.createedit_selecttitle_currence);
            vo.referMethod = ServiceMethods.getCurrencyReferListMethod;
            vo.referCode = "WAASARCHIVEREF";
        } else if ("getJobReferList".equals(f)) {
            vo.title = activity.getResources().getString(R.string.createedit_selecttitle_job);
            vo.referMethod = ServiceMethods.getJobReferListMethod;
            vo.referCode = "WAASARCHIVEREF";
        } else if ("getHRPersonReferList".equals(f)) {
            vo.commonReference = true;
            vo.title = activity.getResources().getString(R.string.createedit_selectassignper);
            vo.referMethod = ServiceMethods.getHRPersonReferListMethod;
            vo.referCode = "WAASARCHIVEREF";
        } else if ("getStatusReferList".equals(f)) {
            vo.title = activity.getResources().getString(R.string.createedit_selectstatus);
            vo.referMethod = ServiceMethods.getStatusReferListMethod;
            vo.referCode = "WACRMREF";
        } else if ("getDepartmentReferList".equals(f)) {
            vo.commonReference = true;
            vo.title = activity.getResources().getString(R.string.createedit_selectdepart);
            vo.referMethod = ServiceMethods.getDepartmentReferListMethod;
            vo.referCode = "WAASARCHIVEREF";
        } else if ("getContactReferList".equals(f)) {
            vo.commonReference = true;
            vo.title = activity.getResources().getString(R.string.creatteedit_selectContact);
            vo.referMethod = ServiceMethods.getContactReferListMethod;
            vo.referCode = "WA00025";
        } else if ("getActionReferList".equals(f)) {
            vo.title = activity.getResources().getString(R.string.creatteedit_selectAction);
            vo.referMethod = ServiceMethods.getActionReferListMethod;
            vo.referCode = "WACRMREF";
        }else if ("getOppStageReferList".equals(f)) {
            vo.title = activity.getResources().getString(R.string.creatteedit_objectAction);
            vo.referMethod = ServiceMethods.getOppStageReferListMethod;
            vo.referCode = "WACRMREF";
        }else if ("getCRMClassReferList".equals(f)) {
            // These three pass f itself as the service method and use the caller's title.
            vo.title = title;
            vo.referMethod = f;
            vo.referCode = "WACRMREF";
        }else if ("getObjectActionReferList".equals(f)) {
            vo.title = title;
            vo.referMethod = f;
            vo.referCode = "WACRMREF";
        }else if ("getObjectStageReferList".equals(f)) {
            vo.title = title;
            vo.referMethod = f;
            vo.referCode = "WACRMREF";
        } else {
            vo.title = title;
            vo.referMethod = f;
            vo.commonReference = ReferenceCodes.isCommonReference(f);
            vo.referCode = ReferenceCodes.getReferenceCode(f);
        }

        activity.detailView.setFocusable(false);
        activity.detailView.setFocusableInTouchMode(false);
        int[] location = new int[2];
        activity.detailView.getLocationOnScreen(location);

        // ScrollView的值的管理
        activity.savedScrollY = activity.scrollView.getScrollY();

        activity.detailView.getFocusedChild();
        Log.e("getLocationOnScreen:",
                location[0] + "," + location[1] + "==" + activity.scrollView.getScrollY());

        Intent intent = new Intent();
        // Only the exact type "multirefer" opens multi-select. Null or any other value gets the
        // single-select picker.
        if (compomentType != null && "multirefer".equals(compomentType)) {
            // 多选参照
            intent.setClass(activity, ReferenceMultiSelectActivity.class);
        } else {
            intent.setClass(activity, ReferenceSelectActivity.class);
        }
        intent.putExtra("reference.paramkey", vo);

        HashMap<String, String> paramFilter =
                ActionHelper.resolveFilterValues(activity.actionVo, tia);

        // Only the object-action lookup turns empty filter values into "-1"; other lookups send
        // empty strings as they are. put() on existing keys during keySet iteration does not
        // change the map's structure, so it does not throw ConcurrentModificationException.
        if ("getObjectActionReferList".equals(f) && paramFilter != null) {
            for (String panramKey : paramFilter.keySet()) {
                String paramValue = paramFilter.get(panramKey);
                if ("".equalsIgnoreCase(paramValue)) {
                    paramFilter.put(panramKey, "-1");
                }
            }
        }

        // A null or empty filter map sends no filter extra at all.
        if (paramFilter != null && paramFilter.size() > 0) {
            intent.putExtra("intentParamFilter", paramFilter);
        }
        activity.startActivityForResult(intent, 0);
    }
}
