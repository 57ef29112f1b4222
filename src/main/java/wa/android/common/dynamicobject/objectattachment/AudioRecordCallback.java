/*
 * Drives the recorder dialog of the attachment screen. Each tick rewrites the countdown title. A
 * failed start stops the recorder and shows a toast. Finished audio closes the dialog, is named by
 * the current time and is passed to the activity's attachment request.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

import wa.android.common.media.AudioRecorder;

class AudioRecordCallback implements AudioRecorder.RecorderCallback {
	final WAAttachmentListActivity activity;

	AudioRecordCallback(WAAttachmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick(int secondsRemaining) {
		activity.recorderTitle.setText("剩余时间:" + secondsRemaining + "秒");
	}

	@Override
	public void onOutput(byte[] outputData) {
		if (activity.recorderDialog != null && activity.recorderDialog.isShowing()) {
			activity.recorderDialog.dismiss();
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String dateStr = dateFormat.format(date);
		activity.imageData = outputData;

		String fileName = "m4a_" + dateStr + ".m4a";
		// Base64.DEFAULT wraps lines, so the encoded text carries line breaks. The raw bytes are
		// also kept in imageData.
		String fileData = Base64.encodeToString(outputData, Base64.DEFAULT);

		activity.requestAttachments(null, null, dateStr, fileName, fileData, null);
	}

	@Override
	public void onStarted(boolean started) {
		if (started) {
			activity.recorderDialog.show();
		} else {
			activity.recorder.stopRecording();
			activity.toastMsg("此设备不支持录音");
		}
	}
}
