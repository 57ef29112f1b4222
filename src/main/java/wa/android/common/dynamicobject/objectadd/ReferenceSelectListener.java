/*
 * Takes a reference action from a form row in FormBuilder and opens a picker activity for it. The
 * request goes into a ReferenceSelVO that also records the row and item to fill. For
 * getCustomerReferList the picker is a class supplied by ExtensionLoader, and the intent-extra key
 * is read by reflection from that class's WA_CusReferSelParamKey field. Every other reference
 * opens the built-in single- or multi-select activity under the fixed key "reference.paramkey",
 * with any resolved filters attached. Each launch uses request code 0, so
 * WAObjectAddActivity.onActivityResult tells results apart by result code.
 */
package wa.android.common.dynamicobject.objectadd;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.HashMap;

import wa.android.ExtensionLoader;
import wa.android.common.listeners.ActionHelper;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.ReferenceCodes;
import wa.android.common.ResourceIds;
import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.struct.TWARowItemIndexPath;

class ReferenceSelectListener implements FormBuilder.ItemActionCallback {
	/**
	 * The owning screen: it supplies resources and toasts, and its objectContext is used to
	 * resolve filters. It also launches the picker.
	 */
	final WAObjectAddActivity activity;

	ReferenceSelectListener(WAObjectAddActivity activity) {
		this.activity = activity;
	}

	/**
	 * row item is selected -> bring up selection activity.
	 */
	@Override public void onItemAction(String resid, String jsonRequest, String referKey, String urlSub, String title,
							 TWARowItemIndexPath twaRowItemIndexPath, String referenceType) {
		//用于记录本次请求的参照
		ReferenceSelVO vo = new ReferenceSelVO();
		// Default request: a single-select picker that is not searchable. The row and item let the
		// result be written back into the right form cell.
		vo.searchable = false;
		vo.multiSelect = false;
		vo.value=referKey;
		vo.key=resid;
		vo.row=twaRowItemIndexPath.row;
		vo.item=twaRowItemIndexPath.item;
		// The action name is matched case-insensitively. Only this action goes to the external
		// customer picker.
		if("getCustomerReferList".equalsIgnoreCase(jsonRequest)) {
			Class<?> cusReferClass = ExtensionLoader.getCustomerReferClass2();
			if(cusReferClass != null) {
				Field[]	fields = cusReferClass.getDeclaredFields();
				String WA_CusReferSelParamKey = null;
				// Finds the declared field named WA_CusReferSelParamKey and reads it from a new
				// instance made through the no-arg constructor. A non-String value or a thrown
				// exception leaves the key null, and the scan goes on.
				for(int i =0 ; i < fields.length; i++){
					Field field = fields[i];
					field.setAccessible(true);
					String fieldName = field.getName();
					if(fieldName instanceof String){
					   if(fieldName.equals("WA_CusReferSelParamKey")){
						   try {
							   Object obj = cusReferClass.newInstance();// 调用无参构造体
							   Object value = field.get(obj);
							   if(value instanceof String){
								   WA_CusReferSelParamKey = (String)field.get(obj);
								   break;//取到值就退出
							   }
						   } catch ( Exception e ) {
							   e.printStackTrace();
						   }
					   }
				    }
				}

				// With no key the picker would have no extra to read, so nothing is launched and
				// only a toast appears.
				if(WA_CusReferSelParamKey != null) {
					vo.title = activity.getResources().getString(ResourceIds.StringResources.title_refercustomer);
					vo.actionType = jsonRequest;
					vo.componentId = ReferenceCodes.getReferenceCode(jsonRequest);
					vo.searchable = true;
					Intent intent = new Intent();
					intent.setClass(activity, cusReferClass);
					intent.putExtra(WA_CusReferSelParamKey, vo);
					activity.startActivityForResult(intent, 0);
				}else{
					activity.toastMsg("cusReferClass.WA_CusReferSelResultKey = null");
				}
			}else{
				activity.toastMsg("cusReferClass = null");
			}
		} else {
			vo.title = title;
			vo.actionType = jsonRequest;
			vo.searchable = ReferenceCodes.isCommonReference(jsonRequest);
			vo.componentId = ReferenceCodes.getReferenceCode(jsonRequest);
			// addContract is true whenever review is enabled. Otherwise it is true only for
			// getContactReferList.
			if (ExtensionLoader.isReviewEnabled(activity)) {
				vo.addContract = true;
			} else {
				if (vo.actionType.trim().equals("getContactReferList")) {
					vo.addContract = true;
				} else {
					vo.addContract = false;
				}
			}
			Intent intent = new Intent();
			// "multirefer" opens the multi-select screen. A null or any other value falls back to
			// single-select.
			if(referenceType != null && "multirefer".equals(referenceType)) {
				intent.setClass(activity, ReferenceMultiSelectActivity.class);
			}else {
				intent.setClass(activity, ReferenceSelectActivity.class);
			}

			intent.putExtra(
					"reference.paramkey", vo);
			// 过滤条件
			HashMap<String, String> filters = ActionHelper
					.resolveFilterValues(activity.objectContext,
							twaRowItemIndexPath);
			// The filter extra is added only when at least one filter resolved. An empty map is
			// never sent.
			if (filters != null && filters.size() > 0) {
				intent.putExtra(
						"intentParamFilter", filters);
			}
			activity.startActivityForResult(intent, 0);
		}
	}
}
