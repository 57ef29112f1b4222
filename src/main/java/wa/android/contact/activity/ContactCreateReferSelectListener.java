/*
 * Opens a reference picker when a form item's action fires. It fills a ReferenceSelVO with the
 * item key, the parent key and the row and item position, then chooses the title, service method
 * and component id from the action name. Customer references go to a dedicated customer picker and
 * return at once. Every other action opens the multi-select picker in the multirefer or
 * multireferedit mode and the single-select picker otherwise, passing any filter values resolved
 * from the draft. Each picker is started with request code 0, so its result returns through the
 * activity's onActivityResult.
 */
package wa.android.contact.activity;

import android.content.Intent;

import java.util.HashMap;

import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.listeners.ActionHelper;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.common.server.ServiceMethods;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;
import wa.u8.crm.mk.R;

class ContactCreateReferSelectListener implements FormBuilder.ItemActionCallback {

	final ContactCreateActivity activity;

	ContactCreateReferSelectListener(ContactCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(String itemKey, String itemActionp, String parentKey, String itemValue, String title, TWARowItemIndexPath indexPath, String referMode) {

		final ReferenceSelVO vo = new ReferenceSelVO();

		// Defaults are no search and single select; only the customer branch turns search on.
		vo.searchable = false;
		vo.multiSelect = false;
		// vo.value carries parentKey, not the item's current value.
		vo.value = parentKey;
		vo.key = itemKey;

		vo.row = indexPath.row;
		vo.item = indexPath.item;

		// Only this comparison ignores case; every other action name must match exactly.
		if ("getCustomerReferList".equalsIgnoreCase(itemActionp)) {
			vo.title = activity.getResources().getString(R.string.cratteedit_selectcustom);
			vo.actionType = ServiceMethods.getCustomerReferListMethod;
			vo.componentId = "WA00013";
			vo.searchable = true;

			Intent intent = new Intent();
			// The customer picker gets a flag and reads its VO from a different extra key than the
			// generic pickers below.
			intent.putExtra("isFromContact", true);
			intent.setClass(activity, CustomerMainReferSelActivity.class);
			intent.putExtra("cusrefer.paramkey", vo);
			activity.startActivityForResult(intent, 0);
			return;

		} else if ("getCurrencyReferList".equals(itemActionp)) {
			vo.title = activity.getResources().getString(R.string.createedit_selecttitle_currence);
			vo.actionType = ServiceMethods.getCurrencyReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getJobReferList".equals(itemActionp)) {
			vo.title = activity.getResources().getString(R.string.createedit_selecttitle_job);
			vo.actionType = ServiceMethods.getJobReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getSex".equals(itemActionp)) {
			vo.title = activity.getResources().getString(R.string.creatteedit_selectSex);
			vo.actionType = itemActionp;
			vo.componentId = "";
		} else if ("getFreeReferList".equals(itemActionp)) {
			// The free, department and person references build the title by putting fixed text in
			// front of the item title instead of using a string resource.
			vo.title = "选择" + title;
			vo.actionType = ServiceMethods.getFreeReferListMethod;
			vo.componentId = "WAASARCHIVEREF";

		}

		else if ("getDepartmentReferList".equals(itemActionp)) {
			vo.title = "选择" + title;
			vo.actionType = ServiceMethods.getDepartmentReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getPersonReferList".equals(itemActionp)) {
			vo.title = "选择" + title;
			vo.actionType = ServiceMethods.getPersonReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		}

		else if ("getMarriageReferList".equals(itemActionp)) {
			vo.title = activity.getResources().getString(R.string.createedit_selectMarriage);
			vo.actionType = itemActionp;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getTasteReferList".equals(itemActionp)) {
			vo.title = activity.getResources().getString(R.string.createedit_selectTaste);
			vo.actionType = itemActionp;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getFreeItemReferList".equals(itemActionp)) {
			vo.title = title;
			vo.actionType = itemActionp;
			vo.componentId = "WAASARCHIVEREF";
		}

		// An action name that matches no branch still reaches this point with only the defaults
		// set, so the picker opens with no title, action type or component id.
		Intent intent = new Intent();

		// Both multi modes open the same multi-select picker; a null or any other mode falls
		// through to the single-select picker.
		if (referMode != null && "multirefer".equals(referMode)) {
			intent.setClass(activity, ReferenceMultiSelectActivity.class);
		} else if (referMode != null && "multireferedit".equals(referMode)) {
			intent.setClass(activity, ReferenceMultiSelectActivity.class);
		}

		else {
			intent.setClass(activity, ReferenceSelectActivity.class);
		}

		// The filter extra is left off when the resolver returns null or an empty map.
		HashMap<String, String> filterValues = ActionHelper.resolveFilterValues(activity.draft, indexPath);

		if (filterValues != null && filterValues.size() > 0) {
			intent.putExtra("intentParamFilter", filterValues);
		}

		intent.putExtra("reference.paramkey", vo);

		activity.startActivityForResult(intent, 0);

	}

}
