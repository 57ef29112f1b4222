/*
 * Opens the picker for a reference field tapped on the action edit screen. onItemAction fills a
 * ReferenceSelVO with the field key, row, item and current value. It then picks the title, service
 * action and component id by matching referMethod against a fixed list, falling back to
 * ReferenceCodes for any method not listed. Customer references go to their own picker and return
 * early; all others open the single-select or multi-select picker with filter values resolved from
 * the action detail. Each picker reports back under request code 0.
 */
package wa.android.staffaction.activity;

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

class ActionReferenceSelectCallback implements FormBuilder.ItemActionCallback{
	final ActionEditActivity activity;
	ActionReferenceSelectCallback(ActionEditActivity a){
		activity=a;
	}
	/**
	 * 点击引用选择参照中界面中，项方法
	 * @param key
	 * @param referMethod
	 * @param parameters
	 * @param title
	 * @param titleBarTitle
	 * @param rowItemIndexPath
	 * @param selectType
	 */
	@Override
	public void onItemAction(String key,String referMethod,String parameters,String title,String titleBarTitle,final TWARowItemIndexPath rowItemIndexPath,String selectType){
		// By default the picker is single-select with no search; the branches below turn search on
		// where it is needed.
		ReferenceSelVO vo=new ReferenceSelVO();
		vo.searchable=false;
		vo.multiSelect=false;
		vo.value=parameters;
		vo.key=key;
		vo.row=rowItemIndexPath.row;
		vo.item=rowItemIndexPath.item;
		
		// The first name is matched case-insensitively and the second exactly. This branch skips
		// the filter parameters and the multi-select choice further down.
		if("getCustomerReferList".equalsIgnoreCase(referMethod)|| "getAllCustomerReferList".equals(referMethod)){//Go To Customer Refer List
			vo.title=activity.getResources().getString(R.string.cratteedit_selectcustom);
			vo.actionType=ServiceMethods.getCustomerReferListMethod;
			vo.componentId="WA00013";
			vo.searchable=true;
			Intent intent=new Intent();
			intent.setClass(activity, CustomerMainReferSelActivity.class);
			intent.putExtra("cusrefer.paramkey",vo);
			activity.startActivityForResult(intent, 0);
			return;
		}
			else if("getCurrencyReferList".equals(referMethod)){
			vo.title=activity.getResources().getString(R.string.createedit_selecttitle_currence);
			vo.actionType=ServiceMethods.getCurrencyReferListMethod;
			vo.componentId="WAASARCHIVEREF";
		}else if("getJobReferList".equals(referMethod)){
			vo.title=activity.getResources().getString(R.string.createedit_selecttitle_job);
			vo.actionType=ServiceMethods.getJobReferListMethod;
			vo.componentId="WAASARCHIVEREF";
		}else if("getHRPersonReferList".equals(referMethod)){
			vo.searchable=true;
			vo.title=activity.getResources().getString(R.string.createedit_selectassignper);
			vo.actionType=ServiceMethods.getHRPersonReferListMethod;
			vo.componentId="WAASARCHIVEREF";
		}else if("getStatusReferList".equals(referMethod)){
			vo.title=activity.getResources().getString(R.string.createedit_selectstatus);
			vo.actionType=ServiceMethods.getStatusReferListMethod;
			vo.componentId="WACRMREF";
		}else if("getDepartmentReferList".equals(referMethod)){
			vo.searchable=true;
			vo.title=activity.getResources().getString(R.string.createedit_selectdepart);
			vo.actionType=ServiceMethods.getDepartmentReferListMethod;
			vo.componentId="WAASARCHIVEREF";
		}
		else if("getContactReferList".equals(referMethod)){
			vo.searchable=true;
			vo.title=activity.getResources().getString(R.string.creatteedit_selectContact);
			vo.actionType=ServiceMethods.getContactReferListMethod;
			vo.componentId="WA00025";
		}
		else if("getActionReferList".equals(referMethod)){
			vo.title=activity.getResources().getString(R.string.creatteedit_selectAction);
			vo.actionType=ServiceMethods.getActionReferListMethod;
			vo.componentId="WACRMREF";
		}
		else if("getOppStageReferList".equals(referMethod)){
			vo.title=activity.getResources().getString(R.string.creatteedit_objectAction);
			vo.actionType=ServiceMethods.getOppStageReferListMethod;
			vo.componentId="WACRMREF";
		}else if("getCRMClassReferList".equals(referMethod)){
			vo.title=titleBarTitle;
			vo.actionType=referMethod;
			vo.componentId="WACRMREF";
		}else if("getObjectActionReferList".equals(referMethod)){
			vo.title=titleBarTitle;
			vo.actionType=referMethod;
			vo.componentId="WACRMREF";
		}else if("getObjectStageReferList".equals(referMethod)){
			vo.title=titleBarTitle;
			vo.actionType=referMethod;
			vo.componentId="WACRMREF";
		}
		else{
			vo.title=titleBarTitle;/*使用titleBarTitle作为refervo的界面标题*/
			vo.actionType=referMethod;
			vo.searchable=ReferenceCodes.isCommonReference(referMethod);
			vo.componentId=ReferenceCodes.getReferenceCode(referMethod);
			}
		Intent intent=new Intent();
		// Only the exact value "multirefer" picks the multi-select picker; null or any other value
		// gives single select.
		if(selectType!=null&&"multirefer".equals(selectType))
			intent.setClass(activity,ReferenceMultiSelectActivity.class);
		else
			intent.setClass(activity, ReferenceSelectActivity.class);
		intent.putExtra("reference.paramkey",vo);
		HashMap<String, String> extendParams=ActionHelper.resolveFilterValues(activity.actionDetail, rowItemIndexPath);
		// For object action references, empty filter values become "-1". Putting a value under an
		// existing key does not change the key set being iterated.
		if("getObjectActionReferList".equals(referMethod)&&extendParams!=null){
			for (String string : extendParams.keySet()) {
				if ("".equalsIgnoreCase(extendParams.get(string))) {
					extendParams.put(string, "-1");
				}

			}
		}
			// The filter map is attached only when it is non-null and not empty.
			if(extendParams!=null&&extendParams.size()>0)
				intent.putExtra("intentParamFilter", extendParams);
		activity.startActivityForResult(intent, 0);
		
	}


}
