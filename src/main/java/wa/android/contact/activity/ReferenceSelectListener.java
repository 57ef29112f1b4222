/*
 * Opens a reference picker when a form item on the contact edit screen asks for one. onItemAction
 * fills a ReferenceSelVO with the item id, the current value and the item's row and item position.
 * It then sets title, action type and component id according to classname. Customer references go
 * to CustomerMainReferSelActivity and return at once. Every other kind goes to the single- or
 * multi-select picker chosen by refertype, with filter values resolved from contactData. Both
 * launches use request code 0.
 */
package wa.android.contact.activity;

import android.content.Intent;

import java.util.HashMap;

import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.ServiceMethods;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.common.listeners.ActionHelper;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;
import wa.u8.crm.mk.R;

class ReferenceSelectListener implements
		FormBuilder.ItemActionCallback {
	final ContactEditActivity activity;

	ReferenceSelectListener(ContactEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(String itemid, String classname, String paramvalue,
			String methodname, String title, TWARowItemIndexPath index,
			String refertype) {

		// Defaults come first; only the customer branch turns searching on, and no branch turns
		// multiSelect on.
		ReferenceSelVO sortVO = new ReferenceSelVO();
		sortVO.searchable = false;
		sortVO.multiSelect = false;
		sortVO.value = paramvalue;
		sortVO.key = itemid; // itemid
		sortVO.row = index.row;
		sortVO.item = index.item;

		// Only this match ignores case. The customer branch passes sortVO under cusrefer.paramkey
		// rather than reference.paramkey, and it skips refertype and filters.
		if ("getCustomerReferList".equalsIgnoreCase(classname)) {
			sortVO.title = activity.getResources().getString(
					R.string.cratteedit_selectcustom); // 标显示题
			sortVO.actionType = ServiceMethods.getCustomerReferListMethod; // 设置参照的CS命令
			sortVO.componentId = "WA00013"; // 设置参照调用的组件id
			sortVO.searchable = true;
			Intent intent = new Intent();
			intent.setClass(activity, CustomerMainReferSelActivity.class);
			intent.putExtra("cusrefer.paramkey", sortVO);// 参照需要传递的值
			activity.startActivityForResult(intent, 0); // 启动参照界面，界面的标题在这里也传入
			return;
		} else if ("getCurrencyReferList".equals(classname)) {

			sortVO.title = activity
					.getResources()
					.getString(R.string.createedit_selecttitle_currence); // 标显示题
			sortVO.actionType = ServiceMethods.getCurrencyReferListMethod; // 设置参照的CS命令
			sortVO.componentId = "WAASARCHIVEREF"; // 设置参照调用的组件id

		} else if ("getJobReferList".equals(classname)) {

			sortVO.title = activity
					.getResources()
					.getString(R.string.createedit_selecttitle_job); // 标显示题
			sortVO.actionType = ServiceMethods.getJobReferListMethod; // 设置参照的CS命令
			sortVO.componentId = "WAASARCHIVEREF"; // 设置参照调用的组件id

		} else if ("getSex".equals(classname)) {

			sortVO.title = activity.getResources().getString(
					R.string.creatteedit_selectSex); // 标显示题
			sortVO.actionType = classname; // 设置参照的CS命令
			sortVO.componentId = ""; // 设置参照调用的组件id

		} else if ("getFreeReferList".equals(classname)) {
			// Free, department and person references build the title by putting the select word
			// before the item's own title.
			sortVO.title = "选择" + title; // 标显示题
			sortVO.actionType = ServiceMethods.getFreeReferListMethod; // 设置参照的CS命令
			sortVO.componentId = "WAASARCHIVEREF"; // 设置参照调用的组件id

		} else if ("getFreeReferList".equals(classname)) {
			sortVO.title = "选择" + title; // 标显示题
			sortVO.actionType = ServiceMethods.getFreeReferListMethod; // 设置参照的CS命令
			sortVO.componentId = "WAASARCHIVEREF"; // 设置参照调用的组件id

		} else if ("getDepartmentReferList".equals(classname)) { // 部门
			sortVO.title = "选择" + title;
			sortVO.actionType = ServiceMethods.getDepartmentReferListAltMethod;
			sortVO.componentId = "WAASARCHIVEREF";

		} else if ("getPersonReferList".equals(classname)) { // 业务员
			sortVO.title = "选择" + title;
			sortVO.actionType = ServiceMethods.getPersonReferListMethod;
			sortVO.componentId = "WAASARCHIVEREF";

		} else if ("getMarriageReferList".equals(classname)) { // 婚姻状况
			sortVO.title = activity.getResources().getString(
					R.string.createedit_selectMarriage);
			// Marriage and taste references, like sex and free-item ones, send classname itself as
			// the action type instead of a ServiceMethods constant.
			sortVO.actionType = classname;
			sortVO.componentId = "WAASARCHIVEREF";

		} else if ("getTasteReferList".equals(classname)) { // 爱好
			sortVO.title = activity.getResources().getString(
					R.string.createedit_selectTaste);
			sortVO.actionType = classname;
			sortVO.componentId = "WAASARCHIVEREF";

		} else if ("getFreeItemReferList".equals(classname)) {
			sortVO.title = title;
			sortVO.actionType = classname;
			sortVO.componentId = "WAASARCHIVEREF";
		}

		// An unmatched classname leaves title, actionType and componentId unset and still opens
		// the picker.
		Intent intent = new Intent();

		// multirefer and multireferedit both open ReferenceMultiSelectActivity; null or any other
		// refertype opens ReferenceSelectActivity.
		if (refertype != null && "multirefer".equals(refertype)) {
			intent.setClass(activity, ReferenceMultiSelectActivity.class);
		} else if (refertype != null && "multireferedit".equals(refertype)) {
			intent.setClass(activity, ReferenceMultiSelectActivity.class);
		} else {
			intent.setClass(activity, ReferenceSelectActivity.class);
		}

		// 处理itemaction属性
		HashMap<String, String> filter = ActionHelper.resolveFilterValues(
				activity.contactData, index);
		// The filter extra is attached only for a non-empty map; null or empty leaves
		// intentParamFilter absent.
		if (filter != null && filter.size() > 0) {
			intent.putExtra("intentParamFilter", filter);
		}
		intent.putExtra("reference.paramkey", sortVO);// 参照需要传递的值
		activity.startActivityForResult(intent, 0); // 启动参照界面，界面的标题在这里也传入

	}

}
