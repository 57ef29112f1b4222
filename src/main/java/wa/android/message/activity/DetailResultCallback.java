/*
 * Receives the detail response for one message id. It parses the returned instances into a detail
 * object and hands it, with the id, to the detail screen. It shows a no-data toast when the
 * result, its instances or the parsed detail is null.
 */
package wa.android.message.activity;

import app.android.common.activity.ServiceActivity;
import wa.android.message.detail.MessageDetailInfo;
import wa.component.ComponentResult;

class DetailResultCallback implements ServiceActivity.ResponseCallback {
	final MessageDetailActivity activity;
	final String msgId;

	DetailResultCallback(MessageDetailActivity activity, String msgId) {
		this.activity = activity;
		this.msgId = msgId;
	}

	@Override
	public void onSuccess(ComponentResult result) {
		if (result != null && result.getInstances() != null) {
			MessageDetailInfo messageDetail = MessageDetailInfo
					.parseMessageDetail(result.getInstances());
			if (messageDetail != null) {
				activity.showDetail(messageDetail, msgId);
			} else {
				activity.toastMsg("没有数据");
			}
		} else {
			activity.toastMsg("没有数据");
		}
		// Reached on every success path, so the dialog closes whether or not data was found.
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(ComponentResult result) {
		// On failure only the dialog is closed; no toast is shown.
		activity.progressDialog.dismiss();
	}

}
