/*
 * Receives the message detail response for MessageDetailActivity. It shows the parsed detail with
 * the date key, or a no-data toast when the result, its instances or the parsed info is null. The
 * progress dialog is dismissed on both success and failure.
 */
package wa.android.schedule;

import app.android.common.activity.ServiceActivity;
import wa.android.message.detail.MessageDetailInfo;
import wa.component.ComponentResult;

class MessageDetailCallback implements ServiceActivity.ResponseCallback {

	final MessageDetailActivity activity;
	final String dateKey;
	MessageDetailCallback(MessageDetailActivity activity, String dateKey) {
		this.activity = activity;
		this.dateKey = dateKey;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		if (result == null || result.getInstances() == null) {
			activity.toastMsg("没有数据");
		} else {
			MessageDetailInfo info = MessageDetailInfo.parseMessageDetail(result.getInstances());
			if (info != null)
				activity.showMessage(info, dateKey);
			else
				activity.toastMsg("没有数据");
		}
		activity.progressHelper.dismiss();
	}

	@Override
	public void onFailure(ComponentResult result) {
		activity.progressHelper.dismiss();
	}

}
