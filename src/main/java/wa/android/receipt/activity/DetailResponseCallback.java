/*
 * Relays the result of a receipt detail request to a ReceiptDetailActivity. On success, each
 * returned component instance goes to the activity's handleResponse in list order. On failure,
 * only a debug log is written, and both paths first dismiss the activity's progress dialog.
 */
package wa.android.receipt.activity;

import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import app.android.common.activity.ServiceActivity;
import wa.android.common.util.Logger2;
import wa.component.ComponentResult;

class DetailResponseCallback implements
		ServiceActivity.ResponseCallback
{
	final ReceiptDetailActivity detailActivity;
	
	DetailResponseCallback(ReceiptDetailActivity detailactivity)
	{
		detailActivity = detailactivity;
	}

	/**
	 * 请求成功时回调
	 */
	@Override
	public void onSuccess(ComponentResult result)
	{
		// Dismissed before the null check so the dialog closes even when no instances come back.
		detailActivity.progressDialog.dismiss();

		// 单据详细信息
		WAComponentInstancesVO waComponentInstances = result
				.getInstances();

		if (waComponentInstances == null)
		{
			detailActivity.toastMsg("componentinstancesVO in resResultVO is null ! ");
		}
		else
		{
			for (WAComponentInstanceVO waci : waComponentInstances.getWaci())
			{
				detailActivity.handleResponse(waci);
			}
		}
	}

	/**
	 * 请求失败时回调
	 */
	@Override
	public void onFailure(ComponentResult result)
	{
		Logger2.log('d', ReceiptDetailActivity.class,
				"ReceiptDetailActivity fail responsed");
		detailActivity.progressDialog.dismiss();
	}
}
