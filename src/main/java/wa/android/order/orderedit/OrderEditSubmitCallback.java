/*
 * Handles the reply to the order submit. After closing the progress dialog, it looks for WASAORDER
 * submit actions. Flag 0 shows a success dialog whose button finishes the edit screen, flag 1
 * shows the description as a toast, and other flags show nothing. A missing instance list is only
 * logged, and a failure only closes the dialog.
 */
package wa.android.order.orderedit;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.FileUtils;
import wa.android.common.util.Logger2;
import wa.android.order.activity.OrderDetailActivity;
import wa.android.salechance.activity.SaleChanceEditActivity;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

/**
 * 订单编辑提交
 *
 */
class OrderEditSubmitCallback implements ServiceActivity.ResponseCallback {

	/**
	 * The edit screen whose dialog, context, helper, draft key and finish this callback uses;
	 * OrderEditFinishClickListener also reads this field.
	 */
	final OrderEditActivity activity;

	OrderEditSubmitCallback(OrderEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		// The dialog is closed first, so every reply, including one that matches nothing, clears
		// the busy indicator.
		activity.progressDialog.dismiss();
		WAComponentInstancesVO componentinstancesVO = result.getInstances();
		if (componentinstancesVO != null) {
			for (WAComponentInstanceVO componentInstance : componentinstancesVO
					.getWaci()) {

				if (componentInstance != null
						&& "WASAORDER"
								.equals(componentInstance.getComponentid())) {
					for (Action action : componentInstance.getActions()
							.getActions()) {

						if (action != null
								&& ServiceMethods.submitOrderMethod
										.equals(action.getActiontype())) {
							ResResultVO resResultVO = action
									.getResresulttags();
							// A matching action without a result is logged and skipped.
							if (resResultVO == null) {
								Logger2.log('e', SaleChanceEditActivity.class,
										"resResultVO is null ! ");
								continue;
							}
							int showDlg = resResultVO.getFlag();
							String desp = resResultVO.getDesc();
							switch (showDlg) {
							case 0:
								String path = FileUtils
										.getDocumentDirPath(activity.context)
										+ "OrderEdit";
								activity.referenceHelper.hasStoredItem(path,
										activity.draftKey);
								AlertDialog.Builder sucAlert = new AlertDialog.Builder(
										new ContextThemeWrapper(activity,
												R.style.PauseDialog));
								// A null description becomes empty, so the dialog gets an empty
								// message instead of null.
								if (desp == null) {
									desp = "";
								}
								// The edit screen closes only when the user taps this button,
								// through OrderEditFinishClickListener.
								sucAlert.setMessage(desp)
										.setPositiveButton(
												activity.getString(R.string.customer_success_msg),
												new OrderEditFinishClickListener(this))
										.show();
								break;
							// The screen stays open with its data, so the order can be corrected
							// and saved again.
							case 1:
								// 提交之后有错误
								activity.toastMsg(desp);

								for (ServiceCodeRes serviceCodeRes : resResultVO
										.getServcieCodesRes().getScres()) {
									for (Object obj : serviceCodeRes
											.getResdata().getList()) {
									}
								}
								break;
							case 2:
								System.out.println("222");
								break;
							}
						}
					}
				}
			}
		} else {
			Logger2.log('e', SaleChanceEditActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// No message is shown on failure, and the form stays open for another try.
		Logger2.log('d', OrderDetailActivity.class,
				"SaleChanceEditSubmit fail responsed");
		activity.progressDialog.dismiss();

	}
}
