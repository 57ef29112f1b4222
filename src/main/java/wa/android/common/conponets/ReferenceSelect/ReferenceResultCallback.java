/*
 * Processes the server reply to a reference query and applies each recognised action to
 * ReferenceSelectActivity. The action whose type equals referParam.actionType supplies a
 * CommonList for addCommonListItems, or, on a non-zero flag, an error dialog.
 * "getCRMClassSearchInfo" sets the search box hint. "getObjectTypeList" stores a TypeList in
 * activity.typeList. After the actions of each non-null instance, onLoadFinished runs, so it sees
 * the items and type list set by that instance. A failure only closes the progress dialog.
 */
package wa.android.common.conponets.ReferenceSelect;

import java.util.List;

import nc.vo.wa.component.common.SearchConditionVO;
import nc.vo.wa.component.crm.CommonList;
import nc.vo.wa.component.crm.TypeList;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResDataVO;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import wa.component.ComponentResult;
import app.android.common.activity.ServiceActivity;

/**
 *类功能描述  参照  请求返回函数
 */
class ReferenceResultCallback implements ServiceActivity.ResponseCallback
{

    /**
     * The activity whose fields and methods this callback drives.
     */
    final ReferenceSelectActivity activity;

    ReferenceResultCallback(ReferenceSelectActivity activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public void onSuccess(ComponentResult result)
    {
        activity.progressDialog.dismiss();

        WAComponentInstancesVO componentinstancesVO = result.getInstances();

        if (componentinstancesVO != null) {
            for (WAComponentInstanceVO waCompoentInstance : componentinstancesVO.getWaci()) {
                if (waCompoentInstance != null) {
                    for (Action action : waCompoentInstance.getActions().getActions()) {
                        // The equals calls put the constant side first, so an action with a null
                        // type skips every branch instead of throwing.
                        if (action != null && activity.referParam.actionType.equals(action.getActiontype())) {
                            ResResultVO resResultVO = action.getResresulttags();
                            if (resResultVO != null) {

                                int flag = resResultVO.getFlag();
                                String msg = resResultVO.getDesc();

                                if (flag == 0) {

                                    Object obj = resResultVO.getResultObject();
                                    // On success noDataShown records whether the result object was
                                    // null, and selectionValid is reset to false.
                                    if (obj != null) {
                                        activity.noDataShown = false;
                                        activity.selectionValid = false;
                                    } else {
                                        activity.noDataShown = true;
                                        activity.selectionValid = false;
                                    }

                                    // Only a CommonList result is added; a non-null result of any
                                    // other type sets the flags but adds no rows.
                                    if (obj instanceof CommonList) {
                                        activity.addCommonListItems(obj);
                                    }
                                } else {
                                    // On a non-zero flag, selectionValid becomes true before the
                                    // server's description is shown, and that value is passed to
                                    // showMsgDialog.
                                    activity.selectionValid = true;
                                    activity.showMsgDialog(msg, activity.selectionValid);
                                }
                            }
                        }
                        else if (action != null && "getCRMClassSearchInfo".equals(action.getActiontype())) {
                            ResResultVO resResultVO = action.getResresulttags();
                            if (resResultVO != null) {
                                Object obj = resResultVO.getResultObject();

                                int flag = resResultVO.getFlag();
                                String msg = resResultVO.getDesc();

                                // Flag 0 updates the hint, and the last SearchConditionVO in the
                                // reply wins; any other flag falls to the dialog below.
                                switch (flag) {
                                    case 0:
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
                                // Any non-zero flag shows the server's description.
                                if (flag != 0) {
                                    activity.showMsgDialog(msg, true);
                                }
                            }

                        } else if (action != null && "getObjectTypeList".equals(action.getActiontype())) {
                            ResResultVO resResultVO = action.getResresulttags();
                            if (resResultVO != null) {

                                int flag = resResultVO.getFlag();
                                String msg = resResultVO.getDesc();

                                // This switch has no default case; a non-zero flag skips the type
                                // lookup and goes straight to the error dialog.
                                switch (flag) {
                                    case 0:

                                        for (ServiceCodeRes serviceCodeRes : resResultVO.getServcieCodesRes().getScres()) {

                                            ResDataVO resDataVO = serviceCodeRes.getResdata();

                                            List<Object> list = resDataVO.getList();

                                            // Null data lists are skipped here, and if several
                                            // TypeList objects arrive, the last one overwrites the
                                            // others.
                                            if (list != null) {
                                                for (Object obj : list) {

                                                    if (obj != null
                                                            && obj instanceof TypeList) {
                                                        activity.typeList = (TypeList) obj;
                                                    }
                                                }
                                            }
                                        }

                                        break;
                                }

                                if (flag != 0) {
                                    activity.showMsgDialog(msg, true);
                                }
                            }
                        }
                    }
                    // Runs once for each non-null instance after its actions are handled, so a
                    // reply with several instances triggers it several times. A null instance set,
                    // or a failure, never reaches it.
                    activity.onLoadFinished();
                }
            }

        }

    }

    @Override
    public void onFailure(ComponentResult result)
    {

        // Failure only closes the dialog; onLoadFinished is not called.
        activity.progressDialog.dismiss();

    }

}
