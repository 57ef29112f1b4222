/*
 * Turns a tap on a reference field of the lead form into the launch of a picker screen. It fills a
 * selection descriptor with the field's id, current value and row/item position. The field's
 * action type then selects the title, service action and component id. Customer references open a
 * dedicated customer picker and stop there. Every other type opens the single- or multi-select
 * picker, with filter values drawn from the current draft. All pickers use request code 0, so
 * ClueCreateActivity tells replies apart by result code and extra key.
 */
package wa.android.clue.cluecreate;

import android.content.Intent;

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

class ReferenceSelectListener implements FormBuilder.ItemActionCallback {

	final ClueCreateActivity activity;

	ReferenceSelectListener(ClueCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(String itemId, String actionType, String itemValue, String itemType, String title, TWARowItemIndexPath path, String type) {
		ReferenceSelVO svo = new ReferenceSelVO();

		// Defaults to a non-searchable single selection; some branches below turn searching on.
		svo.searchable = false;
		svo.multiSelect = false;
		svo.value = itemValue;
		svo.key = itemId;
		svo.row = path.row;
		svo.item = path.item;

		// Only this comparison ignores case; the other action types must match exactly.
		if ("getCustomerReferList".equalsIgnoreCase(actionType)) {
			svo.title = this.activity.getResources().getString(R.string.cratteedit_selectcustom);
			svo.actionType = ServiceMethods.getCustomerReferListMethod;
			svo.componentId = "WA00013";
			svo.searchable = true;

			Intent intent = new Intent();
			intent.setClass(activity, CustomerMainReferSelActivity.class);
			intent.putExtra("cusrefer.paramkey", svo);
			// The customer picker reads its descriptor under its own key and receives no filter
			// values, hence the early return.
			activity.startActivityForResult(intent, 0);
			return;
		} else if ("getCurrencyReferList".equals(actionType)) {
			svo.title = this.activity.getResources().getString(R.string.createedit_selecttitle_currence);
			svo.actionType = ServiceMethods.getCurrencyReferListMethod;
			svo.componentId = "WAASARCHIVEREF";
		} else if ("getJobReferList".equals(actionType)) {
			svo.title = this.activity.getResources().getString(R.string.createedit_selecttitle_job);
			svo.actionType = ServiceMethods.getJobReferListMethod;
			svo.componentId = "WAASARCHIVEREF";
		} else if ("getSex".equals(actionType)) {
			svo.title = this.activity.getResources().getString(R.string.creatteedit_selectSex);
			// The sex choice leaves both the service action and the component id empty.
			svo.actionType = "";
			svo.componentId = "";
		}
		else if("getLeadSourceReferList".equals(actionType)){
			svo.title =  this.activity.getResources().getString(R.string.creatteedit_selectClue);
			svo.actionType = ServiceMethods.getLeadSourceReferListMethod;
			svo.componentId = "WACRMREF";
		}else if("getLeadStatusReferList".equals(actionType)){
			svo.title =  this.activity.getResources().getString(R.string.creatteedit_sleectClueStatus);
			svo.actionType = ServiceMethods.getLeadStatusReferListMethod;
			svo.componentId = "WACRMREF";
		}else if("getLeadSalutationReferList".equals(actionType)){
			svo.title =  this.activity.getResources().getString(R.string.createeedit_selectClueStuation);
			svo.actionType = ServiceMethods.getLeadSalutationReferListMethod;
			svo.componentId = "WACRMREF";
		}else if ("getDepartmentReferList".equals(actionType)) {
			svo.searchable = true;

			svo.title = this.activity.getResources().getString(R.string.creatteedit_selectDepartment);
			svo.actionType = ServiceMethods.getDepartmentReferListAltMethod;
			svo.componentId = "WAASARCHIVEREF";
		} else if ("getHRPersonReferList".equals(actionType)) {
			svo.searchable = true;

			svo.title = this.activity.getResources().getString(R.string.creatteedit_selectowner);
			svo.actionType = ServiceMethods.getHRPersonReferListMethod;
			svo.componentId = "WAASARCHIVEREF"; // componentid
		} else if ("getTypeReferList".equals(actionType)) {
			svo.title = this.activity.getResources().getString(R.string.creatteedit_selectType);
			svo.actionType = ServiceMethods.getTypeReferListMethod;
			svo.componentId = "WACRMREF";
		}else {
			// Unlisted action types pass through unchanged: the field title becomes the label, and
			// ReferenceCodes supplies searchability and the component id.
			svo.title = title;
			svo.actionType = actionType; // wactionstring
			svo.searchable = ReferenceCodes.isCommonReference(actionType);
			svo.componentId = ReferenceCodes.getReferenceCode(actionType); // componentid
		}

		Intent intent = new Intent();
		// Only the exact type "multirefer" opens the multi-select picker; null or any other type
		// gets the single picker.
		if (type != null && "multirefer".equals(type)) {
			intent.setClass(activity, ReferenceMultiSelectActivity.class);
		} else
			intent.setClass(activity, ReferenceSelectActivity.class);

		intent.putExtra("reference.paramkey", svo);

		// Filter values derived from the draft at this row are attached only when there is at
		// least one, so pickers without dependencies receive no filter extra.
		HashMap<String, String> st = ActionHelper.resolveFilterValues(activity.draft, path);
		if (st != null && st.size() > 0) {
			intent.putExtra("intentParamFilter", st);
		}

		activity.startActivityForResult(intent, 0);
	}
}
