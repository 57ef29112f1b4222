/*
 * Opens a reference picker when a lookup field on the add-sale-chance form is tapped. It fills a
 * ReferenceSelVO with the field key, current value and row and item position, then sets title,
 * action type, component id and searchability from the method name. Customer lookups go to
 * CustomerMainReferSelActivity; all others go to the single- or multi-select picker, with filter
 * values drawn from the current form data. Every picker is started with request code 0, so the
 * activity's result handler receives the choice.
 */
package wa.android.salechance.activity;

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

class SaleChanceAddReferSelectListener implements FormBuilder.ItemActionCallback
{
    final SaleChanceAddActivity activity;

    @Override
    public void onItemAction(String name, String method, String extField, String extparam, String dftTitle, TWARowItemIndexPath rowidx, String referMode)
    {
        // Defaults are no search and single selection; the branches below turn search on where
        // needed.
        ReferenceSelVO vo = new ReferenceSelVO();
        vo.searchable = false;
        vo.multiSelect = false;
        vo.value = extField;
        vo.key = name;
        vo.row = rowidx.row;
        vo.item = rowidx.item;
        // Only the customer match ignores case; the other methods compare exactly, so
        // "GETCUSTOMERREFERLIST" still opens the customer picker.
        if ("getCustomerReferList".equalsIgnoreCase(method))
        {
            vo.title = activity.getResources().getString(R.string.cratteedit_selectcustom);
            vo.actionType = ServiceMethods.getCustomerReferListMethod;
            vo.componentId = "WA00013";
            vo.searchable = true;
            Intent intent = new Intent();
            intent.setClass(activity, CustomerMainReferSelActivity.class);
            
            // The customer picker gets its parameters under cusrefer.paramkey rather than
            // reference.paramkey, and it gets no data filters.
            intent.putExtra("cusrefer.paramkey", vo);
            activity.startActivityForResult(intent, 0);
        } 
        else
        {
            if ("getCurrencyReferList".equals(method))
            {
                vo.title = activity.getResources().getString(R.string.createedit_selecttitle_currence);
                vo.actionType = ServiceMethods.getCurrencyReferListMethod;
                vo.componentId = "WAASARCHIVEREF"; 
            } else
            if ("getDepartmentReferList".equals(method))
            {
                vo.searchable = true;
                vo.title = activity.getResources().getString(R.string.creatteedit_selectDepartment);
                // Departments use the Alt method constant rather than the constant named for the
                // incoming method string.
                vo.actionType = ServiceMethods.getDepartmentReferListAltMethod;
                vo.componentId = "WAASARCHIVEREF";                
            } else
            if ("getHRPersonReferList".equals(method))
            {
                vo.searchable = true;
                vo.title = activity.getResources().getString(R.string.creatteedit_selectowner);
                vo.actionType = ServiceMethods.getHRPersonReferListMethod;
                vo.componentId = "WAASARCHIVEREF";                
            } else
            if ("getTypeReferList".equals(method)){
            	    vo.title = activity.getResources().getString(R.string.creatteedit_selectType);
                    vo.actionType = ServiceMethods.getTypeReferListMethod;
                    vo.componentId = "WACRMREF";                  
            	}
            else
            {
                // Any other method is passed through as the action type, with the form's default
                // title; searchability and component id are looked up in ReferenceCodes by the
                // method name.
                vo.title = dftTitle;
                vo.actionType = method;
                vo.searchable = ReferenceCodes.isCommonReference(method);
                vo.componentId = ReferenceCodes.getReferenceCode(method);
            }
            Intent intent = new Intent();
            // Only the exact string multirefer chooses the multi-select picker; null or any other
            // mode gives single select.
            if (referMode != null && "multirefer".equals(referMode))
                intent.setClass(activity, ReferenceMultiSelectActivity.class);
            else
                intent.setClass(activity, ReferenceSelectActivity.class);
            intent.putExtra("reference.paramkey", vo);
            // Filter values come from the form data at this row and item; a null or empty map adds
            // no intentParamFilter extra.
            HashMap<String,String> dataFilters = ActionHelper.resolveFilterValues(activity.dataModel,rowidx);
        	if (dataFilters!=null && dataFilters.size()>0)
        	{
        		intent.putExtra("intentParamFilter", dataFilters);
        	}
            activity.startActivityForResult(intent, 0);
        }
    }

    SaleChanceAddReferSelectListener(SaleChanceAddActivity paramSaleChanceAddActivity)
    {
        activity = paramSaleChanceAddActivity;
    }
}
