/*
 * Opens a reference picker for a form item on the add-detail-line screen. It fills a
 * ReferenceSelVO with the item's refer mark, refer id and row and item position, then chooses the
 * picker: customer references go to the class returned by getReferenceClass, with the intent key
 * found by reflection, and all others go to the single- or multi-select picker. Filter values
 * resolved from the screen's data holder go with the intent when any exist, and every picker
 * starts with request code 0.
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
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.common.server.ReferenceCodes;

class ReferenceSelectListener implements FormBuilder.ItemActionCallback {

	final WAObjectAddDetaillineActivity activity;

	ReferenceSelectListener(WAObjectAddDetaillineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemAction(String aReferId, String aReferType,
			String aReferMark, String aItemId, String aItemValue,
			TWARowItemIndexPath indexPath, String referInitValue) {

		ReferenceSelVO vo = new ReferenceSelVO();
		vo.searchable = true;
		vo.multiSelect = false;
		vo.referMark = aReferMark;
		vo.referId = aReferId;
		vo.row = indexPath.row;
		vo.item = indexPath.item;
		
		// 客户参照
		if ("getCustomerReferList".equalsIgnoreCase(aReferType)) {

			Class mainActivityRef = activity.getReferenceClass();
			if (mainActivityRef != null) {

				String strParamKey = null;
				// 客户参照例外情况设置
				Field[] varFields = null;

				// The extra key is read from a field named WA_CusReferSelParamKey on a fresh
				// instance of that class, so the class needs an accessible no-argument
				// constructor.
				varFields = mainActivityRef.getDeclaredFields();
				for (int i = 0; i < varFields.length; i++) {
					varFields[i].setAccessible(true);
					String varKey = varFields[i].getName();
					if (varKey instanceof String) {
						if (((String) varKey)
								.equals("WA_CusReferSelParamKey")) {
							try {
								Object obj = mainActivityRef.newInstance();
								Object objKey = varFields[i].get(obj);
								if (objKey instanceof String) {
									strParamKey = (String) varFields[i].get(obj);
									break;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				if (strParamKey != null) {
					vo.title = activity.getResources().getString(
							ResourceIds.StringResources.title_refercustomer);
					vo.actionType = aReferType;
					vo.componentId = ReferenceCodes.getReferenceCode(aReferType);
					Intent refInt = new Intent();
					refInt.setClass(activity, mainActivityRef);
					refInt.putExtra(strParamKey, vo);
					HashMap<String, String> filtersValue = ActionHelper
							.resolveFilterValues(activity.dataHolder, indexPath);
					if (filtersValue != null && filtersValue.size() > 0) {
						refInt.putExtra("intentParamFilter", filtersValue);
					}
					activity.startActivityForResult(refInt, 0);
				} else {
					activity
							.toastMsg("没有找到 --->WA_CusReferSelResultKey 属性");
				}
			} else {
				activity.toastMsg("没有找到 --->CustomerMainReferSelActivity 类");
			}

		}

		// 普通参照
		else {

			vo.title = aItemValue;
			vo.actionType = aReferType;

			// Enum references turn off the search box.
			if (aReferType.trim().equals("getCRMEnumReferList"))
				vo.searchable = false;

			vo.componentId = ReferenceCodes.getReferenceCode(aReferType);
			Intent refInt = new Intent();
			// Only the exact init value multirefer picks the multi-select picker; null or anything
			// else gets the single picker.
			if (referInitValue != null && "multirefer".equals(referInitValue)) {
				refInt.setClass(activity,
						ReferenceMultiSelectActivity.class);
			} else {
				refInt.setClass(activity, ReferenceSelectActivity.class);
			}

			refInt.putExtra("reference.paramkey", vo);

			HashMap<String, String> filtersValue = ActionHelper
					.resolveFilterValues(activity.dataHolder, indexPath);
			if (filtersValue != null && filtersValue.size() > 0) {
				refInt.putExtra("intentParamFilter", filtersValue);
			}

			activity.startActivityForResult(refInt, 0);
		}
	}

}
