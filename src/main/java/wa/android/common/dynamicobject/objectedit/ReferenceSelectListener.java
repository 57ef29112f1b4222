/*
 * Opens a reference-picker screen when a form item asks for one, handing it a ReferenceSelVO that
 * carries the item's current id and title plus its row and item position. A customer lookup
 * ("getCustomerReferList") starts a class supplied by ExtensionLoader, and the extra key for it is
 * read by reflection from that class's WA_CusReferSelParamKey field. Every other lookup starts the
 * single- or multi-select activity under the key "reference.paramkey", with any filter values
 * resolved from the form. Each launch uses request code 0, and the choice comes back through
 * WAObjectEditActivity.onActivityResult, which branches on the result code.
 */
package wa.android.common.dynamicobject.objectedit;

import android.content.Intent;

import java.lang.reflect.Field;
import java.util.HashMap;

import wa.android.ExtensionLoader;
import wa.android.common.R;
import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.listeners.ActionHelper;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.common.server.ReferenceCodes;

/**
 * Installed as the FormBuilder callback in WAObjectEditActivity.initObjectManager, so it holds
 * that activity to start pickers from and to read its objectData.
 */
class ReferenceSelectListener implements FormBuilder.ItemActionCallback {
    final WAObjectEditActivity activity;
	ReferenceSelectListener(final WAObjectEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemAction(final String actId, final String actName, final String actTitle, 
    		final String ref,final String refTitle, final TWARowItemIndexPath path, final String refType) {
        // Defaults are single select with no search; key is the item's current id (actId) and
        // value its title, and row and item copy the path so the picked value carries its form
        // position.
        final ReferenceSelVO refVO = new ReferenceSelVO();
        refVO.searchable = false;
        refVO.multiSelect = false;
        refVO.value = actTitle;
        refVO.key = actId;
        refVO.row = path.row;
        refVO.item = path.item;

		// customer select
        if ("getCustomerReferList".equalsIgnoreCase(actName)) {
            final Class cusReferClass = ExtensionLoader.getCustomerReferClass2();
            if (cusReferClass == null) {
                activity.toastMsg("cusReferClass = null");
            } else {
                String cusParamKey = null;
                // Scans the declared fields for one named WA_CusReferSelParamKey and reads it on a
                // fresh instance, so the class needs a no-argument constructor. A reflection
                // failure is printed and the scan goes on; the first String value found ends the
                // loop.
                final Field[] fields = cusReferClass.getDeclaredFields();
                for (int i = 0; i < fields.length; i++) {
                    final Field field = fields[i];
                    field.setAccessible(true);
                    Object fieldValue = field.getName();
                    if (fieldValue instanceof String && ((String) fieldValue).equals("WA_CusReferSelParamKey")) {
                        try {
                            final Object cusReferSel = cusReferClass.newInstance();
                            if (field.get(cusReferSel) instanceof String) {
                                cusParamKey = (String) field.get(cusReferSel);
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // With no such field, or a non-String value, cusParamKey stays null, only a toast
                // is shown and no screen opens.
                if (cusParamKey == null) {
                    activity.toastMsg("cusReferClass.WA_CusReferSelResultKey = null");
                } else {
                    // Customer lookups are always searchable and take their title from resources
                    // rather than refTitle.
                    refVO.title = this.activity.getResources().getString(R.string.title_refercustomer);
                    refVO.actionType = actName;
                    refVO.componentId = ReferenceCodes.getReferenceCode(refVO.actionType);
                    refVO.searchable = true;
                    final Intent cusIntent = new Intent();
                    cusIntent.setClass(this.activity, cusReferClass);
                    cusIntent.putExtra(cusParamKey, refVO);
                    this.activity.startActivityForResult(cusIntent, 0);
                }
            }
        } else {
            // normal select
            refVO.title = refTitle;
            refVO.actionType = actName;
            // Searchable only for names that ReferenceCodes treats as common references.
            refVO.searchable = ReferenceCodes.isCommonReference(actName);
            refVO.componentId = ReferenceCodes.getReferenceCode(actName);
			// addContract is true when review is enabled or the trimmed action is
			// "getContactReferList", and false otherwise.
			if (ExtensionLoader.isReviewEnabled(activity)) {
				refVO.addContract = true;
			} else if(refVO.actionType.trim().equals("getContactReferList")){
				refVO.addContract = true;
			}else{
				refVO.addContract = false;
			}
            final Intent intent = new Intent();
            // Only the exact, case-sensitive "multirefer" picks multi-select; null or any other
            // refType gets single select.
            if (refType != null && "multirefer".equals(refType)) {
                intent.setClass(this.activity, ReferenceMultiSelectActivity.class);
            } else {
                intent.setClass(this.activity, ReferenceSelectActivity.class);
            }
            intent.putExtra("reference.paramkey", refVO);

            // The filter extra is added only for a non-empty map, so the picker gets no
            // "intentParamFilter" extra at all rather than an empty one.
            HashMap<String, String> filterValueMap = ActionHelper.resolveFilterValues(activity.objectData, path);
            if( filterValueMap != null && filterValueMap.size() > 0 ){
            	intent.putExtra("intentParamFilter", filterValueMap);
            }
            this.activity.startActivityForResult(intent, 0);
        }
    }
}
