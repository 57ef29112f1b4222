/*
 * Parses the salesman-detail reply for EmployeeDetailActivity and copies it into the host's
 * fields. onSuccess keeps only component instances with id WA00016, and within them only actions
 * whose type is the salesman-detail method. On flag 0 it reads each PersonDetailVO into the host's
 * name, job, office and extra text, appends one item per contact entry to host.items, then calls
 * bindView. Both callbacks dismiss the host's progress dialog first.
 */
package wa.android.order.activity;

import java.util.Iterator;
import java.util.List;

import nc.vo.wa.component.common.ContactInfoVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.u8contacts.PersonDetailVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.ui.item.OPListItemViewData;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;

/**
 * 接收员工详情的返回，并解析
 *
 */
class EmployeeDetailCallback implements ServiceActivity.ResponseCallback {
    final EmployeeDetailActivity host;

    EmployeeDetailCallback(EmployeeDetailActivity e) {
        host = e;
    }

    @Override
    public void onSuccess(ComponentResult result) {
        // The dialog is dismissed before any parsing, so it closes even when the reply holds
        // nothing usable.
        host.progressDialog.dismiss();
        WAComponentInstancesVO componentinstancesVO = result.getInstances();

        if (null == componentinstancesVO) {
            Logger2.log('e', EmployeeDetailActivity.class, "componentinstancesVO in resResultVO is null ! ");
        } else {
            // Null instances and instances with other component ids are skipped. A matching
            // instance may hold several actions, and each one is checked on its own.
            for (WAComponentInstanceVO curcomponentinstance : componentinstancesVO.getWaci()) {
                if (null != curcomponentinstance && "WA00016".equals(curcomponentinstance.getComponentid())) {
                    for (Action curaction : curcomponentinstance.getActions().getActions()) {
                        if (null != curaction && ServiceMethods.getSalesmanDetailMethod.equals(curaction.getActiontype())) {
                            ResResultVO resResultVO = curaction.getResresulttags();

                            if (null != resResultVO) {
                                int flag = resResultVO.getFlag();
                                String desc = resResultVO.getDesc();
                                // Only flag 0 is handled. Any other flag leaves the host's fields
                                // untouched and skips bindView.
                                switch (flag) {
                                    case 0:
                                        List<ServiceCodeRes> scReslist = resResultVO.getServcieCodesRes().getScres();
                                        // Every service-code result is read. A later
                                        // PersonDetailVO overwrites the name, job, office and
                                        // extra text set by an earlier one, while its contact rows
                                        // are appended to host.items rather than replacing them.
                                        for (ServiceCodeRes curscres : scReslist) {
                                            List resList = curscres.getResdata().getList();
                                            Iterator iterator = resList.iterator();

                                            while (iterator.hasNext()) {
                                                Object object = iterator.next();
                                                if (null == object) {
                                                    continue;
                                                } else if (object instanceof PersonDetailVO) {
                                                    // The sex value is stored in extraText.
                                                    host.extraText = ((PersonDetailVO) object).getSex();
                                                    host.name = ((PersonDetailVO) object).getName();
                                                    host.job = ((PersonDetailVO) object).getPosition();
                                                    host.office = ((PersonDetailVO) object).getDept();
                                                    List<ContactInfoVO> contactinfolist = ((PersonDetailVO) object).getContactinfolist();
                                                    // Each contact becomes one row, with the property
                                                    // name as label, the property value as value and the
                                                    // message type stored as the row's category.
                                                    for (ContactInfoVO contactInfoVO : contactinfolist) {
                                                        String key = contactInfoVO.getPropname();
                                                        String value = contactInfoVO.getPropvalue();
                                                        OPListItemViewData opViewData = new OPListItemViewData();
                                                        opViewData.setNameAndValue(key, value);
                                                        opViewData.setCategory(contactInfoVO.getMsgtype());
                                                        host.items.add(opViewData);
                                                    }
                                                }
                                            }

                                        }
                                        // bindView runs once per matching action with flag 0,
                                        // after all of that action's results have been copied into
                                        // the host.
                                        host.bindView();
                                        break;
                                    default:
                                        break;
                                }
                                // An empty description is only logged as a warning and does not
                                // change what was parsed or bound.
                                if ("".equalsIgnoreCase(desc.trim())) {
                                    Logger2.log('w', EmployeeDetailActivity.class, "unknown error happend when getSalesmanDetail");
                                }
                            } else {
                                Logger2.log('e', EmployeeDetailActivity.class, "resResultVO is null ! ");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(ComponentResult result) {
        // Failure only logs and closes the dialog, so the host's fields keep their previous
        // values.
        Logger2.log('d', EmployeeDetailActivity.class, "EmployeeDetailActivity fail responsed");
        host.progressDialog.dismiss();
    }
}
