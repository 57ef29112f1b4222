/*
 * Opens a reference picker for a field of the potential-customer form. onItemAction builds a
 * ReferenceSelVO from the field's current value, item key and row/item position, then sets the
 * title, service action and component id from the lookup key. Customer lookups launch
 * CustomerMainReferSelActivity; all other keys launch a single- or multi-select picker chosen by
 * namespace, carrying filter values from the current form. Every launch uses request code 0, so
 * results reach the activity under one code.
 */
package wa.android.customer.activity;

import android.content.Intent;

import java.util.HashMap;

import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.listeners.ActionHelper;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.ServiceMethods;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;
import wa.u8.crm.mk.R;

class PotentialCustomerReferSelectCallback implements
		FormBuilder.ItemActionCallback {
	final PotentialCustomerCreateActivity activity;

	PotentialCustomerReferSelectCallback(
			PotentialCustomerCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(String itemKey, String key, String value,
			String groupKey, String more, TWARowItemIndexPath currentPath,
			String namespace) {
		// Starts as not searchable and single select. Only the customer, customer class, area,
		// related vendor, department, contact and person branches switch searchable on.
		ReferenceSelVO vo = new ReferenceSelVO();
		vo.searchable = false;
		vo.multiSelect = false;
		vo.value = value;
		vo.key = itemKey;
		vo.row = currentPath.row;
		vo.item = currentPath.item;
		// This key alone is compared case-insensitively. The keys below need an exact match, so a
		// differently cased key leaves the title and action unset.
		if ("getCustomerReferList".equalsIgnoreCase(key)) {
			vo.title = activity.getResources().getString(
					R.string.cratteedit_selectcustom);
			vo.actionType = ServiceMethods.getCustomerReferListMethod;
			vo.componentId = "WA00013";

			vo.searchable = true;

			Intent intent = new Intent();
			intent.setClass(activity, CustomerMainReferSelActivity.class);
			// The VO travels under cusrefer.paramkey here, not reference.paramkey, and no filters
			// are added on this path.
			intent.putExtra("cusrefer.paramkey", vo);
			activity.startActivityForResult(intent, 0);
		} else {
			// Contacts use component WA00025; every other lookup below uses WAASARCHIVEREF.
			if ("getCurrencyReferList".equals(key))// 获取币种
			{
				vo.title = activity
						.getResources()
						.getString(R.string.createedit_selecttitle_currence);
				vo.actionType = ServiceMethods.getCurrencyReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getJobReferList".equals(key))// 获取职位
			{
				vo.title = activity.getResources().getString(
						R.string.createedit_selecttitle_job);
				vo.actionType = ServiceMethods.getJobReferListMethod;
				vo.componentId = "WAASARCHIVEREF";

			} else if ("getCustomerClassReferList".equals(key))// 获取客户分类
			{
				vo.title = activity
						.getResources()
						.getString(R.string.creatteedit_selectcustomrclass);
				vo.actionType = ServiceMethods.getCustomerClassReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
				vo.searchable = true;
			} else if ("getCusMangerTypeReferList".equals(key))// 获取客户经理type
			{
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectmanagertype);
				vo.actionType = ServiceMethods.getCusMangerTypeReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getDCReferList".equals(key))// 地区
			{
				vo.searchable = true;
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectarea);
				vo.actionType = ServiceMethods.getDCReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getTradeReferList".equals(key))// 行业
			{
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selecttrade);
				vo.actionType = ServiceMethods.getTradeReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getRelVendorReferList".equals(key))// 往来供应商
			{
				vo.searchable = true;
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectRelVendor);
				vo.actionType = ServiceMethods.getRelVendorReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getCusRankReferList".equals(key))// 客户级别
			{
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectCusRank);
				vo.actionType = ServiceMethods.getCusRankReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getDepartmentReferList".equals(key))// 业务部门
			{
				vo.searchable = true;
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectDepartment);
				// The department lookup calls the Alt variant of the department service method.
				vo.actionType = ServiceMethods.getDepartmentReferListAltMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getContactReferList".equals(key))// 联系人
			{
				vo.searchable = true;
				vo.multiSelect = false;
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectContact);
				vo.actionType = ServiceMethods.getContactReferListMethod;
				vo.componentId = "WA00025";
			} else if ("getPersonReferList".equals(key))// 人员
			{
				vo.searchable = true;
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectPerson);
				vo.actionType = ServiceMethods.getPersonReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getFreeReferList".equals(key))// 自由定制
			{
				// The free lookup's title joins a fixed prefix with the caller's more text instead
				// of using a string resource.
				vo.title = "选择" + more;
				vo.actionType = ServiceMethods.getFreeReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			}
			// A key that matched none of the branches still gets here, so the picker opens with
			// only value, key, position and the default flags set.
			Intent intent = new Intent();
			// multirefer and multireferedit both open the multi-select picker; a null or other
			// namespace opens the single-select one.
			if (namespace != null && "multirefer".equals(namespace)) {
				intent.setClass(activity, ReferenceMultiSelectActivity.class);
			} else if (namespace != null
					&& "multireferedit".equals(namespace)) {
				intent.setClass(activity, ReferenceMultiSelectActivity.class);
			} else {
				intent.setClass(activity, ReferenceSelectActivity.class);
			}
			// Filter values come from the form data at the current row and item, and are sent only
			// when the map is non-null and has entries.
			HashMap<String, String> filters = ActionHelper.resolveFilterValues(
					activity.contextData, currentPath);
			if ((filters != null) && (filters.size() > 0)) {
				intent.putExtra("intentParamFilter", filters);
			}
			intent.putExtra("reference.paramkey", vo);
			activity.startActivityForResult(intent, 0);
		}
	}
}
