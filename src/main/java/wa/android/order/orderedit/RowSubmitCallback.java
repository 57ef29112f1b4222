/*
 * Handles the server reply to a cell check raised by editing one row. It looks through WASAORDER
 * component instances for cell-check actions. On flag 0 it reads the cell-check value of the row's
 * second item. When that value is "1" or "2", it clears and rebuilds the activity's groups and
 * detail view from the returned OrderEditHeaderDetailVO objects. The row given at construction is
 * the one whose item decides whether this rebuild happens.
 */
package wa.android.order.orderedit;

import java.util.Iterator;

import android.widget.Toast;

import nc.vo.wa.component.order.OrderEditHeaderDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ItemVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.RowVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.android.order.activity.OrderDetailActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

class RowSubmitCallback
    implements ServiceActivity.ResponseCallback {
    final OrderEditActivity activity;
    /**
     * The edited row. onSuccess reads its item at index 1, so the row needs at least two items.
     */
    final RowVO row;

    RowSubmitCallback(OrderEditActivity activity, RowVO row) {
        this.activity = activity;
        this.row = row;
    }

    public void onSuccess ( ComponentResult result ) {
        // Closed before any parsing so it does not stay on screen when the reply is empty or
        // unmatched.
        activity.progressDialog.dismiss();
        WAComponentInstancesVO componentinstancesvo = result.getInstances();
        // A null instance list is ignored without logging, unlike the load callback.
        if ( componentinstancesvo != null ) {
            Iterator iterator = componentinstancesvo.getWaci().iterator();
            // The break on an exhausted iterator is the only way out of this do/while(true).
            do {
                if ( !iterator.hasNext() ) {
                    break;
                }
                WAComponentInstanceVO componentinstancevo = ( WAComponentInstanceVO ) iterator.next();
                if ( componentinstancevo != null
                    && "WASAORDER".equals ( componentinstancevo.getComponentid() ) ) {
                    Iterator iterator1 = componentinstancevo.getActions().getActions().iterator();
                    while ( iterator1.hasNext() ) {
                        Action action = ( Action ) iterator1.next();
                        // Only non-null cell-check actions are handled, and a null result tag set
                        // skips the action.
                        if ( action != null
                            && ServiceMethods.cellCheckMethod.equals ( action.getActiontype() ) ) {
                            ResResultVO resresulttags = action.getResresulttags();
                            if ( resresulttags != null ) {

                                // A non-zero flag is logged and its description shown in a toast.
                                int i = resresulttags.getFlag();
                                String errorDesc = resresulttags.getDesc();
                                switch ( i ) {
                                case 0:
                                    String editflag =
                                        ( ( ItemVO ) this.row.getItem().get ( 1 ) ).getCellCheck();
                                    if ( editflag != null
                                        && ( editflag.equals ( "2" ) || editflag.equals ( "1" ) ) ) {
                                        // Groups and views are cleared first so the rebuilt form
                                        // replaces the previous one rather than extending it.
                                        activity.rowData.groups.clear();
                                        activity.detailView.removeAllViews();

                                        Iterator<ServiceCodeRes> iterator2 =
                                            resresulttags.getServcieCodesRes().getScres()
                                                .iterator();
                                        while ( iterator2.hasNext() ) {
                                            ServiceCodeRes servicecoderes = iterator2.next();
                                            Iterator<Object> iterator3 =
                                                servicecoderes.getResdata().getList().iterator();
                                            while ( iterator3.hasNext() ) {
                                                Object obj = iterator3.next();
                                                if ( obj != null
                                                    && ( obj instanceof OrderEditHeaderDetailVO ) ) {
                                                    // The last OrderEditHeaderDetailVO in the reply sets
                                                    // the line count, and a null count becomes "0".
                                                    activity.selectedRowCount =
                                                        ( ( OrderEditHeaderDetailVO ) obj )
                                                            .getLinenum();
                                                    if ( activity.selectedRowCount == null ) {
                                                        activity.selectedRowCount = "0";
                                                    }
                                                    Iterator iterator4 =
                                                        ( ( OrderEditHeaderDetailVO ) obj )
                                                            .getGroup().iterator();
                                                    while ( iterator4.hasNext() ) {
                                                        WAGroup wagroup =
                                                            ( WAGroup ) iterator4.next();
                                                        activity.rowData.groups.add ( wagroup );
                                                    }
                                                }
                                            }
                                        }
                                        // Views are removed again right before refreshDetailView,
                                        // so the rebuild starts from an empty container.
                                        activity.detailView.removeAllViews();
                                        activity.refreshDetailView();
                                        activity.showRowSelector();
                                    }

                                    break;
                                default:
                                    Logger2.log ( 'd', OrderEditActivity.class,
                                        "cell check rejected: flag=" + i + " desc=" + errorDesc );
                                    // Every non-zero flag reaches this toast, whether or not its
                                    // description is blank.
                                    Toast.makeText ( activity, errorDesc, Toast.LENGTH_SHORT ).show();
                                    break;
                                }

                            }
                        }
                    }
                }
            }
            while ( true );
        }
    }

    public void onFailure ( ComponentResult result ) {
        // Failure only logs and closes the dialog; groups and views are left untouched.
        Logger2.log ( 'd', OrderDetailActivity.class, "SaleChanceEditSubmit fail responsed" );
        activity.progressDialog.dismiss();
    }
}
