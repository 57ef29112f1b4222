package wa.android.clue.clueedit;

import android.content.Intent;

import java.util.HashMap;

import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.listeners.ActionHelper;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.ReferenceCodes;
import wa.android.common.server.ServiceMethods;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;
import wa.u8.crm.mk.R;

/**
 * Opens the picker that matches the form item's refer method. Every picker starts with request
 * code 0, and the choice comes back through onActivityResult.
 */
class ReferenceSelectListener implements FormBuilder.ItemActionCallback {

	final ClueEditActivity activity;

	ReferenceSelectListener(ClueEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(String key, String referMethodName,
			String referMulti, String referNoMulti, String refertext,
			TWARowItemIndexPath irpath, String filters) {

		ReferenceSelVO refer = new ReferenceSelVO();
		refer.commonRefer = false;
		refer.searchable = false;
		refer.referName = referMulti;
		refer.referId = key;
		refer.rowIndex = irpath.row;
		refer.itemIndex = irpath.item;

		// Only this method name is matched ignoring case. Its result comes back under code 37 as
		// "cusrefer.result".
		if ("getCustomerReferList".equalsIgnoreCase(referMethodName)) {
			refer.title = activity.getResources().getString(
					R.string.cratteedit_selectcustom);
			refer.referMethod = ServiceMethods.getCustomerReferListMethod;
			refer.referCode = "WA00013";
			refer.commonRefer = true;
			// 客户选择
			Intent i = new Intent();
			i.setClass(activity, CustomerMainReferSelActivity.class);
			i.putExtra("cusrefer.paramkey", refer);
			activity.startActivityForResult(i, 0);

		} else {
			if ("getCurrencyReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.createedit_selecttitle_currence);
				refer.referMethod = ServiceMethods.getCurrencyReferListMethod;
				refer.referCode = "WAASARCHIVEREF";
			} else if ("getJobReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.createedit_selecttitle_job);
				refer.referMethod = ServiceMethods.getJobReferListMethod;
				refer.referCode = "WAASARCHIVEREF";
			} else if ("getSex".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.creatteedit_selectSex);
				refer.referMethod = "";

				refer.referCode = "";
			} else if ("getLeadSourceReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.creatteedit_selectClue);
				refer.referMethod = ServiceMethods.getLeadSourceReferListMethod;
				refer.referCode = "WACRMREF";
			} else if ("getLeadStatusReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.creatteedit_sleectClueStatus);
				refer.referMethod = ServiceMethods.getLeadStatusReferListMethod;
				refer.referCode = "WACRMREF";
			} else if ("getLeadSalutationReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.createeedit_selectClueStuation);
				refer.referMethod = ServiceMethods.getLeadSalutationReferListMethod;
				refer.referCode = "WACRMREF";
			} else if ("getDepartmentReferList".equals(referMethodName)) {
				refer.commonRefer = true;
				refer.title = activity.getResources().getString(
						R.string.creatteedit_selectDepartment);
				refer.referMethod = ServiceMethods.getDepartmentReferListAltMethod;
				refer.referCode = "WAASARCHIVEREF";
			} else if ("getHRPersonReferList".equals(referMethodName)) {
				refer.commonRefer = true;
				refer.title = activity.getResources().getString(
						R.string.creatteedit_selectowner);
				refer.referMethod = ServiceMethods.getHRPersonReferListMethod;
				refer.referCode = "WAASARCHIVEREF";
			} else if ("getTypeReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.creatteedit_selectType);
				refer.referMethod = ServiceMethods.getTypeReferListMethod;
				refer.referCode = "WACRMREF";
			} else {
				refer.title = refertext;
				refer.referMethod = referMethodName;
				refer.commonRefer = ReferenceCodes
						.isCommonReference(referMethodName);
				refer.referCode = ReferenceCodes
						.getReferenceCode(referMethodName);
			}

			Intent i = new Intent();
			// Only the exact filter value "multirefer" opens the multi-select picker.
			if (filters != null && "multirefer".equals(filters))
				i.setClass(activity, ReferenceMultiSelectActivity.class);
			else
				i.setClass(activity, ReferenceSelectActivity.class);
			i.putExtra("reference.paramkey", refer);
			HashMap<String, String> intentParamFilters = ActionHelper
					.resolveFilterValues(activity.draft, irpath);
			// Filter values from other form items are attached only when there is at least one.
			if (intentParamFilters != null && intentParamFilters.size() > 0)
				i.putExtra("intentParamFilter", intentParamFilters);
			activity.startActivityForResult(i, 0);
		}

	}

}
