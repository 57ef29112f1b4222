/*
 * Connects the audio recorder to the attachment screen. The remaining time is shown while
 * recording. If the recorder fails to start, it is stopped and the user is told. The finished
 * recording is sent as a new attachment.
 */
package wa.android.staffaction.activity;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

import wa.android.common.media.AudioRecorder;

class RecordCallback implements AudioRecorder.RecorderCallback {
	
	final AttchmentListNewActivity activity;
	
	RecordCallback(AttchmentListNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTick(int obj) {
		activity.recorderTitle.setText("剩余时间:" + obj + "秒");	
	}

	@Override
	public void onOutput(byte[] buffer) {
		if (activity.recorderDialog != null && activity.recorderDialog.isShowing()) {
			activity.recorderDialog.dismiss();
		}
		Date currentTime = new Date(); 
        // The yyyyMMddHHmmss pattern gives a 14-digit timestamp, which is used as both the request
        // value and the m4a_<timestamp>.m4a file name.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss"); 
        String currentTimeStr = formatter.format(currentTime);
        // The raw bytes are kept so that the add response can cache them as m4a_<fileId>.m4a.
        activity.audioData = buffer;
        String fileName = "m4a_" + currentTimeStr + ".m4a";
        
        //base64转码处理
        String encoded = Base64.encodeToString(buffer, Base64.DEFAULT);
        
        // The Base64 text is sent with no file id. The last argument is null here, whereas content
        // fetches pass "content".
        activity.sendAttachmentRequest(null, null, currentTimeStr, fileName, encoded, null);
	}

	@Override
	public void onStarted(boolean success) {
		if (success) {
			activity.recorderDialog.show();
		} else {
			activity.recorder.stopRecording();
			activity.toastMsg("此设备不支持录音");
		}
		
	}

}
