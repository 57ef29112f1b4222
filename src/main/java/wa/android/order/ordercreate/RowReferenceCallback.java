/*
 * Opens a reference picker for a form item on the row detail edit screen. It builds a
 * ReferenceSelVO carrying the item's key, shown value and row and item position, then picks the
 * title, action type and component id by bizitem name. It covers the same lookups as
 * OrderCreateReferenceCallback plus the free reference list, and it never sets orderRefer.
 * Customer lookups launch the customer picker and return. The rest launch a single or multi select
 * picker chosen by referMode, all with request code 0.
 */
package wa.android.order.ordercreate;

import android.content.Intent;

import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

class RowReferenceCallback implements FormBuilder.ItemActionCallback{
	final OrderRowDetailEditActivity activity;
	RowReferenceCallback(OrderRowDetailEditActivity act){
		activity=act;
	}

	@Override
	public void onItemAction(String paramKey, String bizitem,
			String bizitemname, String orgitem,
			String orgitemname, TWARowItemIndexPath indexPath, String referMode) {

		// Search starts off; the customer, department and free lookups turn it on. multiSelect
		// stays false even when the multi select picker is launched.
		ReferenceSelVO vo = new ReferenceSelVO();
		vo.searchable = false;
		vo.multiSelect = false;

		vo.value = bizitemname;
		vo.key = paramKey;
		// The form cell's row and item index go to the picker with the request.
		vo.row = indexPath.row;
		vo.item = indexPath.item;

		// Only this comparison ignores case; the other bizitem names must match exactly.
		if ("getCustomerReferList"
				.equalsIgnoreCase(bizitem)) {
			vo.title = activity.getResources().getString(
					R.string.cratteedit_selectcustom);
			vo.actionType = ServiceMethods.getCustomerReferListMethod;
			vo.componentId = "WA00013";
			vo.searchable = true;

			// The customer picker gets the VO under cusrefer.paramkey, and the return skips the
			// generic launch.
			Intent back = new Intent();
			back.setClass(activity, CustomerMainReferSelActivity.class);
			back.putExtra("cusrefer.paramkey", vo);
			activity.startActivityForResult(back, 0);
			return;
		} else if ("getCurrencyReferList".equals(bizitem)) {

			vo.title = activity.getResources().getString(
					R.string.createedit_selecttitle_currence);
			vo.actionType = ServiceMethods.getCurrencyReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getJobReferList".equals(bizitem)) {

			vo.title = activity.getResources().getString(
					R.string.createedit_selecttitle_job);
			vo.actionType = ServiceMethods.getJobReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getSaleTypeReferList".equals(bizitem)) {

			vo.title = activity.getResources().getString(
					R.string.createedit_selectsaletype);
			vo.actionType = ServiceMethods.getSaleTypeReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getEnumReferList".equals(bizitem)) {
			vo.title = activity.getResources().getString(
					R.string.createedit_selectenumtype);
			vo.actionType = ServiceMethods.getEnumReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		} else if ("getDepartmentReferList"
				.equals(bizitem)) {
			vo.searchable = true;
			vo.title = activity.getResources().getString(
					R.string.createedit_selectdepart);
			vo.actionType = ServiceMethods.getDepartmentReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		}else if ("getFreeReferList".equals(bizitem)) {
			vo.searchable = true;
			vo.title = activity.getResources().getString(R.string.createedit_select) + (orgitemname == null ? "":orgitemname);
			vo.actionType = ServiceMethods.getFreeReferListMethod;
			vo.componentId = "WAASARCHIVEREF";
		}

		// A bizitem that matches no branch still launches the generic picker, with title,
		// actionType and componentId left unset.
		Intent i = new Intent();
		// Only the exact value multirefer selects the multi select screen; null or any other value
		// gives single select.
		if(referMode!=null&&"multirefer".equals(referMode)){
			i.setClass(activity, ReferenceMultiSelectActivity.class);
		}else{
			i.setClass(activity, ReferenceSelectActivity.class);
		}
		// The generic pickers receive the VO under reference.paramkey, unlike the customer
		// picker's key.
		i.putExtra("reference.paramkey", vo);
		activity.startActivityForResult(i, 0);
	}

}
