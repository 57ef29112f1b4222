/*
 * Handles the server reply that loads an order for editing. On success it hides the progress
 * dialog and walks each component instance with id WASAORDER. For each action of the
 * edit-header-detail type it reads the result flag. Flag 0 copies the line count and every WAGroup
 * from each returned OrderEditHeaderDetailVO into the activity, then redraws the detail view and
 * row selector. It writes straight into activity fields (selectedRowCount, rowData.groups) that
 * those refresh methods then read.
 */
package wa.android.order.orderedit;

import java.util.Iterator;

import nc.vo.wa.component.order.OrderEditHeaderDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class OrderEditLoadCallback
    implements ServiceActivity.ResponseCallback {
    final OrderEditActivity activity;

    OrderEditLoadCallback(OrderEditActivity activity) {
        this.activity = activity;
    }

    public void onSuccess ( ComponentResult result ) {
        // Dismissed first so the dialog closes on every path, including a null instance list.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO componentinstancesvo = result.getInstances();
        if ( componentinstancesvo == null ) {
            Logger2.log ( 'e', OrderEditActivity.class,
                "componentinstancesVO in resResultVO is null ! " );
        } else {
            Iterator iterator = componentinstancesvo.getWaci().iterator();
            // The break on an exhausted iterator is the only exit from this do/while(true), so
            // this is a plain pass over the instances.
            do {
                if ( !iterator.hasNext() ) {
                    break;
                }
                WAComponentInstanceVO componentinstancevo1 = ( WAComponentInstanceVO ) iterator.next();
                if ( componentinstancevo1 != null
                    && "WASAORDER".equals ( componentinstancevo1.getComponentid() ) ) {
                    Iterator iterator1 = componentinstancevo1.getActions().getActions().iterator();
                    while ( iterator1.hasNext() ) {
                        Action action = ( Action ) iterator1.next();
                        // Null actions and actions of any other type are skipped, so a reply
                        // carrying several actions handles only the matching ones.
                        if ( action == null
                            || !ServiceMethods.editOrderHeaderDetailMethod.equals ( action
                                .getActiontype() ) ) {
                            continue;
                        }
                        ResResultVO resresulttags = action.getResresulttags();
                        if ( resresulttags == null ) {
                            Logger2.log ( 'e', OrderEditActivity.class, "resResultVO is null ! " );
                            continue;
                        }
                        int i = resresulttags.getFlag();
                        String errorDesc = resresulttags.getDesc();
                        switch ( i ) {
                        case 0:
                            Iterator<ServiceCodeRes> iterator2 =
                                resresulttags.getServcieCodesRes().getScres().iterator();
                            while ( iterator2.hasNext() ) {
                                ServiceCodeRes servicecoderes = iterator2.next();
                                Iterator<Object> iterator3 =
                                    servicecoderes.getResdata().getList().iterator();
                                while ( iterator3.hasNext() ) {
                                    Object obj = iterator3.next();
                                    if ( obj != null
                                        && ( obj instanceof OrderEditHeaderDetailVO ) ) {
                                        // If several OrderEditHeaderDetailVO objects arrive, the
                                        // last one's line count wins. A null line count becomes
                                        // "0", so later readers always get a number string.
                                        activity.selectedRowCount =
                                            ( ( OrderEditHeaderDetailVO ) obj ).getLinenum();
                                        if ( activity.selectedRowCount == null ) {
                                            activity.selectedRowCount = "0";
                                        }
                                        Iterator iterator4 =
                                            ( ( OrderEditHeaderDetailVO ) obj ).getGroup()
                                                .iterator();
                                        while ( iterator4.hasNext() ) {
                                            WAGroup wagroup = ( WAGroup ) iterator4.next();
                                            // Groups are appended without clearing the list first,
                                            // so rowData.groups keeps whatever it held before this
                                            // reply.
                                            activity.rowData.groups.add ( wagroup );
                                        }
                                    }
                                }
                            }
                            // Runs once, after all service code results are read, so the view is
                            // rebuilt from the complete group list.
                            activity.refreshDetailView();
                            activity.showRowSelector();
                            break;
                        default:
                            break;
                        }
                        if ( errorDesc == null ) {
                            errorDesc = "";
                        }
                        // A non-zero flag with a non-blank description is toasted, and the loop
                        // moves to the next action. Every other case, flag 0 included, reaches the
                        // warning log below. Example: flag 1 with desc "  " trims to empty and is
                        // only logged.
                        if ( i != 0 && !"".equalsIgnoreCase ( errorDesc.trim() ) ) {
                            activity.toastMsg ( errorDesc );
                            continue;
                        }
                        Logger2.log ( 'w', OrderEditActivity.class,
                            "unknown error happend when getOrderDetail" );
                    }
                }
            }
            while ( true );
        }
    }

    public void onFailure ( ComponentResult result ) {
        // On failure only the dialog is closed, and the activity's data is left as it was.
        Logger2.log ( 'd', OrderEditActivity.class, "OrderDetailActivity fail responsed" );
        activity.progressDialog.dismiss();
    }
}
