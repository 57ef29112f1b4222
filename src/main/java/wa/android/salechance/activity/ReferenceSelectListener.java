package wa.android.salechance.activity;

import android.content.Intent;

import java.util.HashMap;

import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.common.listeners.ActionHelper;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.ReferenceCodes;
import wa.android.common.server.ServiceMethods;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;
import wa.u8.crm.mk.R;

/**
 * Opens a reference picker for one form item of the sale chance edit screen. The picker's result
 * comes back to the activity with request code 0.
 */
class ReferenceSelectListener implements FormBuilder.ItemActionCallback{
	final SaleChanceEditActivity activity;
	
	ReferenceSelectListener(SaleChanceEditActivity activity){
		this.activity = activity;
	}
	
	/**
	 * 参照响应监听
	 */
	@Override
	public void onReferenceSelect(String key, String path, String curvalue, String label,
		      String curcode, TWARowItemIndexPath indexPath, String parentkey){
		ReferenceSelVO vo = new ReferenceSelVO();
		vo.searchable = false;
		vo.multiSelect = false;
		vo.value = curvalue;
		vo.key = key;
		vo.row = indexPath.row;
		vo.item = indexPath.item;

		// The customer path is matched ignoring case. It goes to its own picker under the
		// "cusrefer.paramkey" extra, so it returns before the filter and multi-select handling
		// below.
		if ("getCustomerReferList".equalsIgnoreCase(path)) {
			vo.title = activity.getResources().getString(
					R.string.cratteedit_selectcustom);
			vo.actionType = ServiceMethods.getCustomerReferListMethod;
			vo.componentId = "WA00013";
			vo.searchable = true;
			Intent intent = new Intent();
			intent.setClass(activity, CustomerMainReferSelActivity.class);
			intent.putExtra("cusrefer.paramkey", vo);
			activity.startActivityForResult(intent, 0);
			return;
		}

		if ("getCurrencyReferList".equals(path)) {
			vo.title = activity.getResources().getString(
					R.string.createedit_selecttitle_currence);
			vo.actionType = ServiceMethods.getCurrencyReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getDepartmentReferList".equals(path)) {
			vo.searchable = true;
			vo.title = activity.getResources().getString(
					R.string.creatteedit_selectDepartment);
			vo.actionType = ServiceMethods.getDepartmentReferListAltMethod;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getHRPersonReferList".equals(path)) {
			vo.searchable = true;
			vo.title = activity.getResources().getString(
					R.string.creatteedit_selectowner);
			vo.actionType = ServiceMethods.getHRPersonReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getTypeReferList".equals(path)) {
			vo.title = activity.getResources().getString(
					R.string.creatteedit_selectType);
			vo.actionType = ServiceMethods.getTypeReferListMethod;
			vo.componentId = "WACRMREF";
		} else {
			// Any other path is used as the refer method itself, with the item label as the title.
			// The common flag and the code come from ReferenceCodes.
			vo.title = label;
			vo.actionType = path;
			if (ReferenceCodes.isCommonReference(path)) {
				vo.searchable = true;
			} else {
				vo.searchable = false;
			}
			vo.componentId = ReferenceCodes.getReferenceCode(path);
		}

		Intent intent = new Intent();
		// Only a parent key of exactly "multirefer" opens the multi-select picker. Every other
		// value, including null, gets the single picker.
		if (parentkey != null && "multirefer".equals(parentkey)) {
			intent.setClass(activity, ReferenceMultiSelectActivity.class);
		} else {
			intent.setClass(activity, ReferenceSelectActivity.class);
		}
		HashMap<String, String> paramFilter = ActionHelper
				.resolveFilterValues(activity.detailData, indexPath);
		// Filters resolved from the current detail data for this row are attached only when at
		// least one exists. Otherwise the extra is absent.
		if (paramFilter != null && paramFilter.size() > 0) {
			intent.putExtra("intentParamFilter", paramFilter);
		}
		intent.putExtra("reference.paramkey", vo);
		activity.startActivityForResult(intent, 0);
	}
}
