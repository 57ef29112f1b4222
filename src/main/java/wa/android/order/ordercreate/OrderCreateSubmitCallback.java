/*
 * Handles the server reply to an order submit. onSuccess first dismisses the progress dialog. It
 * then walks the component instances for WASAORDER and their actions for the submit method,
 * reading each result's flag and description. Flag 1 toasts the description, and flag 2 only
 * prints to standard output. Flag 0 checks the stored draft file for this order key, then shows a
 * dialog whose button finishes the activity through FinishOnConfirmListener. onFailure only logs
 * and dismisses the dialog.
 */
package wa.android.order.ordercreate;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import java.util.List;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.util.FileUtils;
import wa.android.common.util.Logger2;
import wa.android.order.activity.OrderDetailActivity;
import wa.android.salechance.activity.SaleChanceEditActivity;
import wa.android.common.server.ServiceMethods;
import wa.component.ComponentResult;
import wa.u8.crm.mk.R;

class OrderCreateSubmitCallback implements ServiceActivity.ResponseCallback{
	final OrderCreateActivity activity;
	OrderCreateSubmitCallback(OrderCreateActivity act){
		activity=act;
	}

	@Override
	public void onSuccess(ComponentResult tp) {
		// The dialog is dismissed before any parsing, so the spinner closes whatever the reply
		// holds.
		activity.progressDialog.dismiss();

		WAComponentInstancesVO cisVO = (WAComponentInstancesVO) tp
				.getInstances();
		if(cisVO==null)
		{
			// Null instances are only logged, so the user gets no message for this reply.
			Logger2.log('e', SaleChanceEditActivity.class,
					"componentinstancesVO in resResultVO is null ! ");
		}else
		{
			List<WAComponentInstanceVO> WACIList = cisVO.getWaci();
			for (WAComponentInstanceVO vo : WACIList) {
				if (vo != null && "WASAORDER".equals(vo.getComponentid()) ) {
					List<Action> actions = vo.getActions().getActions();
					for (Action action : actions) {
						if (action != null
								&& ServiceMethods.submitOrderMethod.equals(action
										.getActiontype())) {
							ResResultVO resResultVO = action.getResresulttags();

							// A missing result skips only this action; later actions are still
							// examined.
							if( resResultVO == null ){
								Logger2.log('e', SaleChanceEditActivity.class,
										"resResultVO is null ! ");
								continue;
							}

							int flag = resResultVO.getFlag();
							String desc = resResultVO.getDesc();
							switch (flag) {
							// Flag 1 toasts the server's description and leaves the screen open.
							case 1:
								activity.toastMsg(desc);
								List<ServiceCodeRes> scrSet1=resResultVO.getServcieCodesRes().getScres();
								for(ServiceCodeRes scr:scrSet1)
								{
									// the returned entries are read but not used
									for(Object resobj:scr.getResdata().getList())
									{
									}
								}

								break;

							case 0:
								// The draft path is the document directory followed directly by
								// the order key. hasStoredItem is called with the file name
								// OrderCreateActivity.data, and its return value is not used.
								String orderkey = activity.orderKey;
								String path = FileUtils.getDocumentDirPath(activity.context) + orderkey;
								activity.orderHelper.hasStoredItem(path, "OrderCreateActivity.data");
								// The dialog uses the PauseDialog theme, and a null description is
								// shown as empty text.
								AlertDialog.Builder sb1 =new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.PauseDialog));
								sb1.setMessage(desc == null?"":desc).setPositiveButton(activity.getString(R.string.customer_success_msg), new FinishOnConfirmListener(this)).show();

								break;
							case 2:
								System.out.println("222");
								break;
							default:
								break;
							}
						}
					}
				}
			}
		}
	}


	@Override
	public void onFailure(ComponentResult arg0) {
		Logger2.log('d', OrderDetailActivity.class, "SaleChanceEditSubmit fail responsed");
		activity.progressDialog.dismiss();



	}
}
