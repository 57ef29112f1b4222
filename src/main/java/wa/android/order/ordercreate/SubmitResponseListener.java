/*
 * Handles the server reply to an order submit for OrderCreateActivity. It walks each WASAORDER
 * component instance and each submit-order action in the reply. Flag 0 clears the form, rebuilds
 * it from the returned header groups, switches the screen to edit mode and shows the server
 * message in a dialog. Flags 1 and 2 show the message as a toast. The progress dialog is dismissed
 * first on both success and failure.
 */
package wa.android.order.ordercreate;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import java.util.List;

import nc.vo.wa.component.order.OrderEditHeaderDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.Actions;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.struct.WAGroup;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.util.Logger2;
import wa.android.order.activity.OrderDetailActivity;
import wa.android.salechance.activity.SaleChanceEditActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

/**
 * callback function to return on response of server
 */
class SubmitResponseListener implements ServiceActivity.ResponseCallback
{
	final OrderCreateActivity activity;

	SubmitResponseListener(OrderCreateActivity a)
	{
		activity = a;
	}

	@Override
	public void onSuccess(ComponentResult result)
	{
		activity.progressDialog.dismiss();
		WAComponentInstancesVO instances = result.getInstances();
		// A reply without instances is logged and dropped, and the screen stays as it was.
		if(instances==null){
			Logger2.log('e', SaleChanceEditActivity.class, "componentinstancesVO in resResultVO is null ! ");
			return;
		}
		List<WAComponentInstanceVO> SCEIList = instances.getWaci();
		for (WAComponentInstanceVO waciVO : SCEIList) {
			if (waciVO == null) {
				continue;
			}
			String componentid = waciVO.getComponentid();
			if (("WASAORDER").equals(componentid)) {
				Actions actions = waciVO.getActions();
				// Precondition: each WASAORDER instance carries an Actions object with a non-null
				// list, since neither is null-checked here.
				List<Action> actionList = actions.getActions();
				for (Action action : actionList) {
					if (action == null)
						continue;
					String actionType = action.getActiontype();
					if(ServiceMethods.submitOrderMethod.equals(actionType)){
						ResResultVO resResultVO = action.getResresulttags();
						// A submit action with no result block is logged and skipped, so later
						// actions are still handled.
						if(resResultVO == null){
							Logger2.log('e', SaleChanceEditActivity.class, "resResultVO is null ! ");
							continue;
						}
						int flag = resResultVO.getFlag();
						String desc = resResultVO.getDesc();
						switch(flag){
						case 0:
							// on success
							String filePath = FileUtils.getDocumentDirPath(activity.context) + activity.orderKey;
							activity.orderHelper.hasStoredItem(filePath, "OrderCreateActivity.data");
							
							// Setting pendingSubmit stops SaveClickListener from saving a draft
							// when the screen is closed afterwards.
							activity.pendingSubmit = true;
							// Old groups and views are cleared before the returned groups are
							// added, so the form shows only the server's version.
							activity.orderData.groups.clear();
							activity.detailView.removeAllViews();
							List<ServiceCodeRes> resList = resResultVO.getServcieCodesRes().getScres();
							for (ServiceCodeRes res : resList) {
								for (Object object : res.getResdata().getList()) {
									if (object == null) {
										continue;
									}
									if (object instanceof OrderEditHeaderDetailVO) {
										OrderEditHeaderDetailVO headerDetailVO = (OrderEditHeaderDetailVO) object;
										// The header's line number is stored in placeholder,
										// defaulting to "0" when the server sends none.
										activity.placeholder =  headerDetailVO.getLinenum();
										if(activity.placeholder==null){
											activity.placeholder = "0";
										}
										List<WAGroup> groups = headerDetailVO.getGroup();
										// Groups from every header object in every service result
										// are appended in order, so several headers add up instead
										// of replacing each other.
										for (WAGroup WAgroup : groups) {
											activity.orderData.groups.add(WAgroup);
										}
									}
								}

							}
							// These calls run only after all returned groups are collected, so
							// each one sees the complete model.
							activity.setupEditMode();
							activity.refreshDetailView();
							activity.buildDetailRows();
							new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.PauseDialog))
                    		.setMessage((desc==null?"":desc))
                    		.setPositiveButton(activity.getString(R.string.customer_success_msg), new ResultDialogListener(this))
                    		.show();
							break;
						// Flags 1 and 2 both toast desc, or an empty text when desc is null; any
						// other flag does nothing.
						case 1:
							activity.toastMsg(desc==null?"":desc);
							break;
						case 2:
							activity.toastMsg(desc==null?"":desc);
							break;
						}

					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result)
	{
		// Failure only logs and dismisses the progress dialog; the form is left unchanged and no
		// message is shown.
		Logger2.log('d', OrderDetailActivity.class, "SaleChanceEditSubmit fail responsed");
		activity.progressDialog.dismiss();
	}
}
