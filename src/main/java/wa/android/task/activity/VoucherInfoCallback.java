/*
 * Receives the voucher lookup for a task. When the WARELATED component's voucher action has flag 0
 * and a VoucherInfoVO result, it copies the voucher type and id into relatedClassId and objectId.
 * Both callbacks then message the activity's handler, which loads the task detail. So the detail
 * load follows the lookup whether it found a voucher, found nothing or failed with a status.
 */
package wa.android.task.activity;

import android.os.Message;
import android.util.Log;

import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;
import nc.vo.wa.component.voucher.VoucherInfoVO;

import wa.android.common.http.RequestSender.RequestCallback;
import wa.component.ComponentResult;
import wa.android.common.server.ServiceMethods;

/**
 * 查询凭证回调
 * 
 */
class VoucherInfoCallback implements RequestCallback {

	final TaskDetailActivity activity;

	VoucherInfoCallback(TaskDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ComponentResult result) {
		WAComponentInstancesVO waComponentInstancesVO = result.getInstances();
		if (waComponentInstancesVO != null) {
			WAComponentInstanceVO component = waComponentInstancesVO.getComponent("WARELATED");
			if (component != null) {
				Action action = component.getAction(ServiceMethods.getVoucherOfTaskMethod);
				if (action != null) {
					ResResultVO resresulttags = action.getResresulttags();
					if (resresulttags != null) {
						// The instanceof check prevents a cast of any other result type. In that
						// case relatedClassId and objectId keep their previous values.
						if (resresulttags.getFlag() == 0 && resresulttags.getResultObject() instanceof VoucherInfoVO) {
							VoucherInfoVO resultObject = (VoucherInfoVO) resresulttags.getResultObject();
							activity.relatedClassId = resultObject.getVouchertype();
							activity.objectId = resultObject.getVoucherid();
						}
					}
				}
			}
		}
		// Reached on every path through onResponse, so loadTaskDetail runs even when nothing was
		// copied.
		activity.handler.sendMessage(new Message());
	}

	@Override
	public void onStatus(int status) {
		// The failure status is only logged under the tag MARequestTask before the detail load is
		// triggered.
		Log.d("MARequestTask", "Failed:" + String.valueOf(status));
		activity.handler.sendMessage(new Message());
	}
	
}
