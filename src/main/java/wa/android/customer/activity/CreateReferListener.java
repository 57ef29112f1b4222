/*
 * Turns a tap on a reference field of the customer create form into the launch of a picker screen.
 * onItemAction fills a ReferenceSelVO with the field's key, its current value and its cell
 * position. It then picks the title, server action and component id from retFilderKey. The
 * customer reference opens CustomerMainReferSelActivity under the extra "cusrefer.paramkey", and
 * every other key opens the single or multi-select reference screen under "reference.paramkey".
 * Both launches use request code 0 on CustomerCreateActivity, which receives the picker's result.
 */
package wa.android.customer.activity;

import android.content.Intent;

import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

class CreateReferListener implements FormBuilder.ItemActionCallback {
	/**
	 * Owning screen: it supplies the resources for titles, and because startActivityForResult is
	 * called on it, it also gets the result back.
	 */
	final CustomerCreateActivity activity;

	CreateReferListener(CustomerCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(String itemKey, String retFilderKey, String componentId,
			String retFlag, String title, TWARowItemIndexPath indexPath,String referMode) {
		/*
		 * 1. get filder name and title 2. call reference select activity 3.
		 * start activity
		 */
		ReferenceSelVO vo = new ReferenceSelVO();
		// Defaults are no search box and single selection; the branches below turn search on list
		// by list.
		vo.searchable = false;
		vo.multiSelect = false;
		vo.value = componentId;
		vo.key = itemKey;
		// The row and item of the tapped cell travel with the VO, so the picked value can be
		// written back to the same form position.
		vo.row = indexPath.row;
		vo.item = indexPath.item;
		// Only this key is compared ignoring case, so "getcustomerreferlist" also lands here;
		// every key below must match exactly.
		if ("getCustomerReferList".equalsIgnoreCase(retFilderKey)) {
			vo.title = activity.getResources().getString(
					R.string.cratteedit_selectcustom);
			vo.actionType = ServiceMethods.getCustomerReferListMethod;
			vo.componentId = "WA00013";
			vo.searchable = true;
			Intent intent = new Intent();
			intent.setClass(activity, CustomerMainReferSelActivity.class);
			intent.putExtra("cusrefer.paramkey",
					vo);
			activity.startActivityForResult(intent, 0);
		} else {
			// When retFilderKey matches none of these branches, title, actionType and componentId
			// are not assigned here, and the VO still goes to the picker with only its defaults
			// and cell position.
			if ("getCurrencyReferList".equals(retFilderKey)) {
				vo.title = activity.getResources().getString(
						R.string.createedit_selecttitle_currence);
				vo.actionType = ServiceMethods.getCurrencyReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getJobReferList".equals(retFilderKey)) {
				vo.title = activity.getResources().getString(
						R.string.createedit_selecttitle_job);
				vo.actionType = ServiceMethods.getJobReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			}

			else if ("getCustomerClassReferList".equals(retFilderKey)) {
				// 客户类型
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectcustomrclass);
				vo.actionType = ServiceMethods.getCustomerClassReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
				vo.searchable = true;
			} else if ("getCusMangerTypeReferList".equals(retFilderKey)) {
				// 客户管理类型
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectmanagertype);
				vo.actionType = ServiceMethods.getCusMangerTypeReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getDCReferList".equals(retFilderKey)) {
				// 国家地区
				vo.searchable = true;
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectarea);
				vo.actionType = ServiceMethods.getDCReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getTradeReferList".equals(retFilderKey)) {
				// 所属行业
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selecttrade);
				vo.actionType = ServiceMethods.getTradeReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getRelVendorReferList".equals(retFilderKey)) {
				// 关联供应商
				vo.searchable = true;
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectRelVendor);
				vo.actionType = ServiceMethods.getRelVendorReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getCusRankReferList".equals(retFilderKey)) {
				// 客户级别
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectCusRank);
				vo.actionType = ServiceMethods.getCusRankReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getDepartmentReferList".equals(retFilderKey)) {
				// 业务员所属部门
				vo.searchable = true;
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectDepartment);
				// Department maps to ServiceMethods.getDepartmentReferListAltMethod, not to a
				// method named after the key.
				vo.actionType = ServiceMethods.getDepartmentReferListAltMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getContactReferList".equals(retFilderKey)) {
				// 联系人

				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectContact);
				vo.searchable = true;
				vo.multiSelect = false;

				vo.actionType = ServiceMethods.getContactReferListMethod;
				// Contacts use component WA00025 instead of WAASARCHIVEREF; multiSelect is set
				// again to false, the same as the default.
				vo.componentId = "WA00025";
			} else if ("getHRPersonReferList".equals(retFilderKey)) {
				// 业务员
				vo.searchable = true;
				vo.title = activity.getResources().getString(
						R.string.creatteedit_selectPerson);
				// This create form listens for the key getHRPersonReferList and calls the HR
				// person method, while its title comes from the general person string.
				vo.actionType = ServiceMethods.getHRPersonReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			} else if ("getFreeReferList".equals(retFilderKey)) {
				// Free references have no string resource, so the title is built from the form
				// item's own title; for example, the title "Region" gives "选择Region".
				vo.title = "选择" + title;
				vo.actionType = ServiceMethods.getFreeReferListMethod;
				vo.componentId = "WAASARCHIVEREF";
			}
			Intent intent = new Intent();
			// Only referMode equal to "multirefer" opens the multi-select screen; null or any
			// other mode, "multireferedit" included, opens single select.
			if (referMode != null && "multirefer".equals(referMode)) {
				intent.setClass(activity,
						ReferenceMultiSelectActivity.class);
			} else {
				intent.setClass(activity, ReferenceSelectActivity.class);
			}
			// The reference pickers read the VO under this extra name, which differs from the
			// customer picker's "cusrefer.paramkey" above.
			intent.putExtra("reference.paramkey", vo);
			activity.startActivityForResult(intent, 0);
		}
	}

}
