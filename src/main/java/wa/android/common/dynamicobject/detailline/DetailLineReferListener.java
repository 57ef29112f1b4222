/*
 * Handles reference-field actions on the detail-line form. For the six get...Detail refer types it
 * wraps the item's id and value, a fixed type name and the activity's class id in
 * DynamicObjectData and hands it to the activity's static sharedListener, logging when that
 * listener is absent. For getCRMObject it uses aReferId as the type and, only when sharedListener
 * reports the data as not editable, opens WAObjectDetailActivity read-only for the referenced
 * object. Any other refer type does nothing beyond the logging.
 */
package wa.android.common.dynamicobject.detailline;

import android.content.Intent;

import wa.android.common.dynamicobject.objectdetail.WAObjectDetailActivity;
import wa.android.common.dynamicobject.support.DynamicObjectData;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.struct.TWARowItemIndexPath;

class DetailLineReferListener implements FormBuilder.ItemActionCallback {

	final WAObjectDetailLineActivity activity;

	DetailLineReferListener(WAObjectDetailLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(String aReferId, String aReferType,
			String aReferMark, String aItemId, String aItemValue,
			TWARowItemIndexPath indexPath, String referInitValue) {
		// Prints every callback argument except indexPath and referInitValue to standard output
		// before dispatching.
		System.out.println("aReferId  "+aReferId);
		System.out.println("aReferType  "+aReferType);
		System.out.println("aReferMark  "+aReferMark);
		System.out.println("aItemId  "+aItemId);
		System.out.println("aItemValue  "+aItemValue);
		// Refer types are matched case-sensitively with equals, so a differently cased type falls
		// through to no action.
		if ("getProductDetail".equals(aReferType)) {
            // sharedListener is static, so one listener serves every instance of the detail-line
            // activity; when it is null the branch only logs.
            if(WAObjectDetailLineActivity.sharedListener!=null){
            	DynamicObjectData data=new DynamicObjectData("product",activity.classId,aItemId,aItemValue);
            	WAObjectDetailLineActivity.sharedListener.onDataBound(data);
            }else{
            	System.out.println("dynamicCreateSystemObjectListener为空");
            }
		} else if ("getCustomerDetail".equals(aReferType)) {
            if(WAObjectDetailLineActivity.sharedListener!=null){
            	DynamicObjectData data=new DynamicObjectData("customer",activity.classId,aItemId,aItemValue);
            	WAObjectDetailLineActivity.sharedListener.onDataBound(data);
            }else{
            	System.out.println("dynamicCreateSystemObjectListener为空");
            }

		}else if("getActionDetail".equals(aReferType)){
            if(WAObjectDetailLineActivity.sharedListener!=null){
            	DynamicObjectData data=new DynamicObjectData("action",activity.classId,aItemId,aItemValue);
            	WAObjectDetailLineActivity.sharedListener.onDataBound(data);
            }else{
            	System.out.println("dynamicCreateSystemObjectListener为空");
            }

		}else if("getContactDetail".equals(aReferType)){
            if(WAObjectDetailLineActivity.sharedListener!=null){
            	DynamicObjectData data=new DynamicObjectData("Contact",activity.classId,aItemId,aItemValue);
            	WAObjectDetailLineActivity.sharedListener.onDataBound(data);
            }else{
            	System.out.println("dynamicCreateSystemObjectListener为空");
            }

		}else if("getLeadDetail".equals(aReferType)){
            if(WAObjectDetailLineActivity.sharedListener!=null){
            	DynamicObjectData data=new DynamicObjectData("lead",activity.classId,aItemId,aItemValue);
            	WAObjectDetailLineActivity.sharedListener.onDataBound(data);
            }else{
            	System.out.println("dynamicCreateSystemObjectListener为空");
            }

		}else if("getSaleChanceDetail".equals(aReferType)){
            if(WAObjectDetailLineActivity.sharedListener!=null){
            	DynamicObjectData data=new DynamicObjectData("SaleChance",activity.classId,aItemId,aItemValue);
            	WAObjectDetailLineActivity.sharedListener.onDataBound(data);
            }else{
            	System.out.println("dynamicCreateSystemObjectListener为空");
            }

		}else if("getCRMObject".equals(aReferType)){
			if(WAObjectDetailLineActivity.sharedListener!=null){
            	// Unlike the other branches, the object type here comes from aReferId rather than
            	// a fixed string.
            	DynamicObjectData data=new DynamicObjectData(aReferId,activity.classId,aItemId,aItemValue);
            	// An editable result opens nothing, and so does a null sharedListener.
            	if(!WAObjectDetailLineActivity.sharedListener.isEditable(data)){
            	Intent detail = new Intent();
				detail.putExtra("request_vo", aReferType);
				detail.putExtra("WAObjectIDKey", aItemId);
				// The referenced object is identified by aReferId as its class id and aItemId as
				// its object id.
				detail.putExtra("WAClassIDKey", aReferId);
				detail.putExtra("title", activity.titleText);
				// These extras open the referenced object read-only as a refer view with the
				// attachment area hidden, titled with the activity's titleText.
				detail.putExtra("editable", false);
				detail.putExtra("referFlag", true);
				detail.putExtra("ISCONNECTION","true");
				detail.putExtra("WAUploadKey", "hideattachment");
				detail.setClass(activity, WAObjectDetailActivity.class);
				activity.startActivity(detail);
            	}
			}
		}
	}

}
