/*
 * Handles the reply to submitting an edited sale chance line. It closes the progress dialog, finds
 * the WACRMSALECHANCE component and its line-detail submit action, and branches on the result
 * flag. Flag 0 shows a success dialog whose button marks the row activity changed and finishes it
 * with a result. Other flags surface the server message as a toast.
 */
package wa.android.salechance.activity;

import android.app.AlertDialog;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;
import wa.android.common.util.Logger2;
import wa.android.order.activity.OrderDetailActivity;
import wa.u8.crm.mk.R;

class RowDetailSubmitCallback implements ServiceActivity.ResponseCallback {

	final SaleChanceEditRowDetailActivity activity;

	RowDetailSubmitCallback(SaleChanceEditRowDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(ComponentResult result) {
		activity.progressDialog.dismiss();
		WAComponentInstancesVO instancesVO = result.getInstances();
		if (null == instancesVO) {
			Logger2.log('e', SaleChanceEditRowDetailActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
			return;
		}
		for (WAComponentInstanceVO instanceVO : instancesVO.getWaci()) {
			if (null != instanceVO
					&& "WACRMSALECHANCE".equals(instanceVO.getComponentid())) {
				for (Action action : instanceVO.getActions().getActions()) {
					if (null != action
							&& ServiceMethods.submitSaleChanceLineDetailMethod.equals(action.getActiontype())) {
						ResResultVO resultVO = action.getResresulttags();
						if (null == resultVO) {
							Logger2.log('e', SaleChanceEditActivity.class, "resResultVO is null ! ");
							continue;
						}
						int flag = resultVO.getFlag();
						String msg = resultVO.getDesc();
						String prefKey = "SaleChanceEditActivity.data"+activity.saleChanceId;
						switch (flag) {
						case 0:

							// The success text is fixed rather than taken from the server's desc,
							// and finishing is left to SubmitSuccessClickListener so it waits for
							// the user's press.
							AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("保存成功").setPositiveButton(activity.getString(R.string.customer_success_msg),new SubmitSuccessClickListener(RowDetailSubmitCallback.this)).create();
							// Touches outside the dialog are ignored, so it is not closed by
							// accident before the button is pressed.
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
							break;
						case 1:
							activity.toastMsg(msg);
							for (ServiceCodeRes resObject : resultVO
									.getServcieCodesRes().getScres()) {
								for (Object data : resObject.getResdata()
										.getList()) {
								}
							}
							break;
						case 2:
							System.out.println("222");
							break;
						}
						// Any non-zero flag, including ones with no case above, toasts a non-blank
						// message.
						if (flag != 0
								&& msg != null&& !"".equalsIgnoreCase(msg.trim())) {
							activity.toastMsg(msg);
						}

					}
				}
			}
		}
	}

	@Override
	public void onFailure(ComponentResult result) {
		// On request failure only the dialog closes; the screen stays open with its edits.
		Logger2.log('d', OrderDetailActivity.class,"SaleChanceEditSubmit fail responsed");
		activity.progressDialog.dismiss();
		
	}
	
}
