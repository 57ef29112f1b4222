/*
 * Opens a reference picker when a form item asks for one. It fills a ReferenceSelVO with the
 * item's key, its current id and its row/item position. It then picks the title, action type and
 * component id from referMethod. The picker is started for a result with request code 0, so the
 * activity's result handling receives the choice. Customer lookups go to a dedicated customer
 * picker under a different extra key; every other lookup goes to the single- or multi-select
 * reference screen.
 */
package wa.android.order.orderedit;

import android.content.Intent;

import wa.android.common.conponets.ReferenceSelect.ReferenceMultiSelectActivity;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelVO;
import wa.android.common.conponets.ReferenceSelect.ReferenceSelectActivity;
import wa.android.common.listeners.FormBuilder;
import wa.android.common.struct.TWARowItemIndexPath;
import wa.android.customer.customerRefer.CustomerMainReferSelActivity;
import wa.android.common.server.ServiceMethods;
import wa.u8.crm.mk.R;

class ReferenceSelectCallback
    implements FormBuilder.ItemActionCallback {
    final OrderEditActivity activity;

    ReferenceSelectCallback(OrderEditActivity activity) {
        this.activity = activity;
    }

    public void onItemAction ( String itemKey, String referMethod, String selectedId, String label, String value, TWARowItemIndexPath twarowitemindexpath, String referType ) {
        ReferenceSelVO referenceselectorvo = new ReferenceSelVO();
        // Defaults are single selection and no search; only the department and customer branches
        // turn searching on.
        referenceselectorvo.searchable = false;
        referenceselectorvo.multiSelect = false;
        referenceselectorvo.value = selectedId;
        referenceselectorvo.key = itemKey;
        // twarowitemindexpath must not be null. Its row and item travel with the request so the
        // chosen value can be written back to the same cell.
        referenceselectorvo.row = twarowitemindexpath.row;
        referenceselectorvo.item = twarowitemindexpath.item;
        referenceselectorvo.orderRefer = true;
        // The customer check ignores case, while the method names below must match exactly.
        if ( !"getCustomerReferList".equalsIgnoreCase ( referMethod ) )

        {

            // If referMethod matches none of these names, title, actionType and componentId keep
            // their defaults and the picker is still launched.
            if ( "getCurrencyReferList".equals ( referMethod ) ) {
                referenceselectorvo.title = this.activity.getResources().getString ( R.string.createedit_selecttitle_currence );
                referenceselectorvo.actionType = ServiceMethods.getCurrencyReferListMethod;
                referenceselectorvo.componentId = "WAASARCHIVEREF";
            } else if ( "getJobReferList".equals ( referMethod ) ) {
                referenceselectorvo.title = this.activity.getResources().getString ( R.string.createedit_selecttitle_job );
                referenceselectorvo.actionType = ServiceMethods.getJobReferListMethod;
                referenceselectorvo.componentId = "WAASARCHIVEREF";
            } else if ( "getSaleTypeReferList".equals ( referMethod ) ) {
                referenceselectorvo.title = this.activity.getResources().getString ( R.string.createedit_selectsaletype );
                referenceselectorvo.actionType = ServiceMethods.getSaleTypeReferListMethod;
                referenceselectorvo.componentId = "WAASARCHIVEREF";
            } else if ( "getEnumReferList".equals ( referMethod ) ) {
                referenceselectorvo.title = this.activity.getResources().getString ( R.string.createedit_selectenumtype );
                referenceselectorvo.actionType = ServiceMethods.getEnumReferListMethod;
                referenceselectorvo.componentId = "WAASARCHIVEREF";
            } else if ( "getDepartmentReferList".equals ( referMethod ) ) {
                referenceselectorvo.searchable = true;

                referenceselectorvo.title = this.activity.getResources().getString ( R.string.createedit_selectdepart );
                referenceselectorvo.actionType = ServiceMethods.getDepartmentReferListMethod;
                referenceselectorvo.componentId = "WAASARCHIVEREF";
            } else if ( "getContactReferList".equals ( referMethod ) ) {
                referenceselectorvo.title = this.activity.getResources().getString ( R.string.creatteedit_selectContact );
                // Contacts use the contact-related-customer-detail action rather than a dedicated
                // contact list action.
                referenceselectorvo.actionType = ServiceMethods.getContactRelatedCustomerDetailMethod;
                referenceselectorvo.componentId = "WAASARCHIVEREF";
            }

            Intent intent = new Intent();
            // Only the exact string "multirefer" selects the multi-select screen; null or any
            // other value gets single selection.
            if ( referType != null && "multirefer".equals ( referType ) ) {
                intent.setClass ( this.activity, ReferenceMultiSelectActivity.class );
            } else {
                intent.setClass ( this.activity, ReferenceSelectActivity.class );
            }
            // The reference screens read their parameters under this key, while the customer
            // branch uses "cusrefer.paramkey".
            intent.putExtra ( "reference.paramkey", referenceselectorvo );
            activity.startActivityForResult ( intent, 0 );
        } else {
            referenceselectorvo.title = this.activity.getResources().getString ( R.string.cratteedit_selectcustom );
            referenceselectorvo.actionType = ServiceMethods.getCustomerReferListMethod;
            // Customer references use component WA00013 instead of the WAASARCHIVEREF component
            // used by the other lookups.
            referenceselectorvo.componentId = "WA00013";

            referenceselectorvo.searchable = true;

            Intent intent = new Intent();
            intent.setClass ( this.activity, CustomerMainReferSelActivity.class );
            intent.putExtra ( "cusrefer.paramkey", referenceselectorvo );
            this.activity.startActivityForResult ( intent, 0 );
        }

    }
}
