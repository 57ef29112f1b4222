/*
 * Handles the server reply for one page of reference items for ReferenceSelectActivity. It closes
 * the progress dialog, then walks each component instance's actions. An action whose type equals
 * referParam.actionType with flag 0 passes its result object to addReferItems and refreshes the
 * list. A "getConditionHint" action sets the search box hint. The count returned by addReferItems
 * controls paging and the empty panel: a short page turns loading off, and nothing found on the
 * first page (startLine 1) shows the no-data panel. Failures only toggle that panel.
 */
package wa.android.common.conponets.ReferenceSelect;

import android.view.View;

import java.util.List;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;

class ReferenceLoadCallback implements ServiceActivity.ResponseCallback
{
      /**
       * The activity whose fields this callback reads and writes directly.
       */
      final ReferenceSelectActivity activity;

    ReferenceLoadCallback(ReferenceSelectActivity activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public void onSuccess(ComponentResult result)
    {

        // Dismissed before the reply is read, so the dialog closes even when the reply holds
        // nothing usable.
        activity.progressDialog.dismiss();

        WAComponentInstancesVO componentinstancesVO = result
                .getInstances();
        if (componentinstancesVO == null) {

            // A null instance set is only logged; paging and the no-data panel are left as they
            // were.
            Logger2.log('e', ReferenceSelectActivity.class,"componentinstancesVO in resResultVO is null ! ");

        } else {
            // Holds the count from the last matching action; it stays 0 when no action matches,
            // and the page is then treated as empty.
            int n = 0;
            for (WAComponentInstanceVO waCompoentInstance : componentinstancesVO
                    .getWaci()) {
                if (waCompoentInstance == null) {
                    continue;
                }

                for (Action action : waCompoentInstance.getActions().getActions()) {
                    if (action != null
                            && action.getActiontype().equals(
                            activity.referParam.actionType)) {
                        ResResultVO resResultVO = action
                                .getResresulttags();
                        if (resResultVO == null) {
                            continue;
                        }

                        int flag = resResultVO.getFlag();
                        String msg = resResultVO.getDesc();

                        // Only flag 0 loads items; any other flag adds nothing and leaves n
                        // unchanged.
                        if (flag == 0) {

                            Object obj = resResultVO
                                    .getResultObject();
                            if (obj != null) {
                                // noDataShown records whether the result object was null;
                                // selectionValid is reset to false either way.
                                activity.noDataShown = false;
                                activity.selectionValid = false;
                            } else {
                                activity.noDataShown = true;
                                activity.selectionValid = false;
                            }
                            // Called even when obj is null; whatever count it returns drives the
                            // paging checks below.
                            n = activity.addReferItems(obj);

                            //update the list view
                            activity.refreshList();

                        }
                    } else if (action != null && action.getActiontype().equals("getConditionHint")) {
                        //to get search tip

                        ResResultVO resResultVO = action
                                .getResresulttags();

                        if (resResultVO != null) {
                            int flag = resResultVO.getFlag();

                            switch (flag){
                                case 0:

                                    // Each SearchConditionVO found overwrites the hint, so the
                                    // last one in the reply wins.
                                    List<ServiceCodeRes> servcieRes = resResultVO.getServcieCodesRes().getScres();
                                    for(ServiceCodeRes servceCodeRes : servcieRes){
                                        ResDataVO resData = servceCodeRes.getResdata();
                                        @SuppressWarnings("unchecked")
                                        List<Object> lists = resData.getList();
                                        for(Object obj1  : lists){
                                            if(obj1 != null && obj1 instanceof SearchConditionVO){
                                                SearchConditionVO search = (SearchConditionVO)obj1;
                                                activity.searchEditText.setHint(search.getConditiondesc());
                                            }
                                        }

                                    }

                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }
            }

            // Example: with pageSize 20, a reply of 7 items turns further loading off, while 20
            // items leaves it on for the next page.
            if (n < activity.pageSize) {
                activity.listView.setCanLoad(false);
            }
            // The panel shows only when the first page is empty; an empty later page hides it
            // because earlier rows are still on screen.
            if (n == 0 && activity.startLine == 1) {
                activity.noDataPanel.setVisibility(View.VISIBLE);
            } else {
                activity.noDataPanel.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onFailure(ComponentResult result)
    {
        activity.progressDialog.dismiss();

        // On failure the first page shows the no-data panel, while a failed later page hides it so
        // the rows already loaded stay in view.
        if (activity.startLine == 1) {
            activity.noDataPanel.setVisibility(View.VISIBLE);
        } else {
            activity.noDataPanel.setVisibility(View.INVISIBLE);
        }

    }

}
