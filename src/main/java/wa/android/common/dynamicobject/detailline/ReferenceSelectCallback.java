/*
 * Opens a reference picker when a reference field in the edit form is tapped, starting from a
 * ReferenceSelVO built from the tapped row and item. For getCustomerReferList it starts the
 * activity's own customer picker class, using as the extra key the value of a String field named
 * WA_CusReferSelParamKey, read by reflection. Any other function starts the common single- or
 * multi-select picker. Both paths attach non-empty filter values resolved from the form and use
 * request code 0, so the pick comes back to the edit activity under that code.
 */
package wa.android.common.dynamicobject.detailline;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.HashMap;

import wa.android.common.ResourceIds;
import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.listeners.ActionHelper;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.server.ReferenceCodes;
import wa.android.common.struct.TWARowItemIndexPath;

/**
 * 功能： 业务对象列表参照回调接口（用于响应参照区域的点击事件）
 * 文件名：ReferenceSelectCallback.java
 */
class ReferenceSelectCallback implements FormBuilder.ItemActionCallback{
	final WAObjectEditDetaillineActivity activity;
	ReferenceSelectCallback(WAObjectEditDetaillineActivity activity) {
		super();
		this.activity = activity;
	}			
	@Override
	public void onItemAction(String title, String functionName,
			String defaultValue, String paramsValue, String defaultTitle,TWARowItemIndexPath indexPath,String referFlag) {
		// The VO is always searchable and single-select; multiple selection depends only on which
		// activity gets started.
		ReferenceSelVO vo = new ReferenceSelVO();
		vo.searchable = true;
		vo.multiSelect = false;
		vo.value = defaultValue;
		vo.title = title;
		vo.row = indexPath.row;
		vo.item = indexPath.item;
		
		// The function name is compared ignoring case, so any casing of getCustomerReferList takes
		// the custom path.
		if("getCustomerReferList".equalsIgnoreCase(functionName)){
			// 客户档案参照逻辑由子类决定
			Class<?> cusReferClass = activity.getCustomReferClass();
			
			if(cusReferClass != null){
				// getDeclaredFields returns only fields declared on that class itself, not
				// inherited ones.
				Field[] fieldArr = cusReferClass.getDeclaredFields();
				String keyName = null;
				for(int i = 0; i < fieldArr.length; i++){
					Field field = fieldArr[i];
					field.setAccessible(true);
					String name = field.getName();
					if(name instanceof String && ((String) name).equals("WA_CusReferSelParamKey")){
						try {
							// An instance is created only to read the field value, so the class
							// needs a no-argument constructor that can be called; if creation or
							// reading throws, the trace is printed and the search moves on to the
							// next field.
							Object obj = cusReferClass.newInstance();
							if(field.get(obj) instanceof String){
								keyName = (String) field.get(obj);
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				// keyName stays null when no matching String field is found, and then only a toast
				// is shown.
				if(keyName != null){
					vo.title = activity.getResources().getString(ResourceIds.StringResources.title_refercustomer);
					vo.actionType = functionName;
					// The component id is derived from the function name through ReferenceCodes.
					vo.componentId = ReferenceCodes.getReferenceCode(functionName);
					Intent intent = new Intent();
					intent.setClass(activity, activity.getCustomReferClass());
					intent.putExtra(keyName, vo);
					//自定义过滤参照数据
					HashMap<String,String> referFilterMap = ActionHelper.resolveFilterValues(activity.formData,indexPath);
					// The filter map is added only when it is non-empty, so otherwise the picker
					// gets no intentParamFilter extra.
					if (referFilterMap!=null&&referFilterMap.size()>0) {
						intent.putExtra("intentParamFilter", referFilterMap);
					}
					// 客户档案参照逻辑由Activity自己实现
					activity.startActivityForResult(intent, 0);	
				}else{
					activity.toastMsg("cusReferClass.WA_CusReferSelResultKey = null");
				}
			}
			else{
				activity.toastMsg("cusReferClass = null");
			}
		}else{
			vo.title = defaultTitle;
			vo.actionType = functionName;
			vo.componentId = ReferenceCodes.getReferenceCode(functionName);
			Intent intent = new Intent();
			//判断参照类型如果是多选
			if (referFlag!=null&&"multirefer".equals(referFlag)) {
				intent.setClass(activity, ReferenceMultiSelectActivity.class);
			}else {
				intent.setClass(activity, ReferenceSelectActivity.class);
			}
			// The common pickers get the VO under the fixed reference.paramkey extra, whereas the
			// custom path uses the reflected key.
			intent.putExtra("reference.paramkey", vo);
			//自定义过滤参照数据
			HashMap<String,String> referFilterMap = ActionHelper.resolveFilterValues(activity.formData,indexPath);
			if (referFilterMap!=null&&referFilterMap.size()>0) {
				intent.putExtra("intentParamFilter", referFilterMap);
			}
			activity.startActivityForResult(intent, 0);
		}
	}
}
