/*
 * FormBuilder callback that opens a picker screen when a reference field in the lead form is
 * tapped. It fills a ReferenceSelVO with the field key, the row and item position and the current
 * value, then picks the title, service action and component from referMethodName. Customer
 * references open CustomerMainReferSelActivity; all others open the single- or multi-select
 * reference screen, with filter values taken from the current draft. Every picker starts with
 * request code 0, and ClueEditActivity.onActivityResult applies the choice according to the result
 * code.
 */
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

class ReferenceSelectListener implements FormBuilder.ItemActionCallback {

	final ClueEditActivity activity;

	ReferenceSelectListener(ClueEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(String key, String referMethodName,
			String referMulti, String referNoMulti, String refertext,
			TWARowItemIndexPath irpath, String filters) {

		// Defaults are no search and single selection. The customer, department and person
		// branches below turn search on.
		ReferenceSelVO refer = new ReferenceSelVO();
		refer.searchable = false;
		refer.multiSelect = false;
		// The field's current value is taken from referMulti.
		refer.value = referMulti;
		refer.key = key;
		refer.row = irpath.row;
		refer.item = irpath.item;

		// Only this name is matched ignoring case; every other method name must match exactly.
		if ("getCustomerReferList".equalsIgnoreCase(referMethodName)) {
			refer.title = activity.getResources().getString(
					R.string.cratteedit_selectcustom);
			refer.actionType = ServiceMethods.getCustomerReferListMethod;
			refer.componentId = "WA00013";
			refer.searchable = true;
			// 客户选择
			Intent i = new Intent();
			i.setClass(activity, CustomerMainReferSelActivity.class);
			// The customer picker gets its parameters under "cusrefer.paramkey". Unlike the other
			// pickers, it receives no filter values and no multi-select choice.
			i.putExtra("cusrefer.paramkey", refer);
			activity.startActivityForResult(i, 0);

		} else {
			if ("getCurrencyReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.createedit_selecttitle_currence);
				refer.actionType = ServiceMethods.getCurrencyReferListMethod;
				refer.componentId = "WAASARCHIVEREF";
			} else if ("getJobReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.createedit_selecttitle_job);
				refer.actionType = ServiceMethods.getJobReferListMethod;
				refer.componentId = "WAASARCHIVEREF";
			} else if ("getSex".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.creatteedit_selectSex);
				refer.actionType = "";

				refer.componentId = "";
			} else if ("getLeadSourceReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.creatteedit_selectClue);
				refer.actionType = ServiceMethods.getLeadSourceReferListMethod;
				refer.componentId = "WACRMREF";
			} else if ("getLeadStatusReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.creatteedit_sleectClueStatus);
				refer.actionType = ServiceMethods.getLeadStatusReferListMethod;
				refer.componentId = "WACRMREF";
			} else if ("getLeadSalutationReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.createeedit_selectClueStuation);
				refer.actionType = ServiceMethods.getLeadSalutationReferListMethod;
				refer.componentId = "WACRMREF";
			} else if ("getDepartmentReferList".equals(referMethodName)) {
				refer.searchable = true;
				refer.title = activity.getResources().getString(
						R.string.creatteedit_selectDepartment);
				refer.actionType = ServiceMethods.getDepartmentReferListAltMethod;
				refer.componentId = "WAASARCHIVEREF";
			} else if ("getHRPersonReferList".equals(referMethodName)) {
				refer.searchable = true;
				refer.title = activity.getResources().getString(
						R.string.creatteedit_selectowner);
				refer.actionType = ServiceMethods.getHRPersonReferListMethod;
				refer.componentId = "WAASARCHIVEREF";
			} else if ("getTypeReferList".equals(referMethodName)) {
				refer.title = activity.getResources().getString(
						R.string.creatteedit_selectType);
				refer.actionType = ServiceMethods.getTypeReferListMethod;
				refer.componentId = "WACRMREF";
			} else {
				// Unknown method names use the field's own label as the title and the method name
				// as the action type; searchability and component code come from ReferenceCodes.
				// Example: method "getXList" with label "X" opens a picker titled "X" whose action
				// is "getXList".
				refer.title = refertext;
				refer.actionType = referMethodName;
				refer.searchable = ReferenceCodes
						.isCommonReference(referMethodName);
				refer.componentId = ReferenceCodes
						.getReferenceCode(referMethodName);
			}

			Intent i = new Intent();
			// The multi-select screen is used only when filters equals "multirefer"; null or any
			// other value gives single selection.
			if (filters != null && "multirefer".equals(filters))
				i.setClass(activity, ReferenceMultiSelectActivity.class);
			else
				i.setClass(activity, ReferenceSelectActivity.class);
			i.putExtra("reference.paramkey", refer);
			HashMap<String, String> intentParamFilters = ActionHelper
					.resolveFilterValues(activity.draft, irpath);
			// The filter map is attached only when it is non-empty; otherwise the picker gets no
			// intentParamFilter extra.
			if (intentParamFilters != null && intentParamFilters.size() > 0)
				i.putExtra("intentParamFilter", intentParamFilters);
			activity.startActivityForResult(i, 0);
		}

	}

}
