/*
 * Feeds the audio player's progress into the playback dialog. Each tick shows the seconds left.
 * Completion closes the dialog and hands an end message to DialogUtil.showMessageThenFinish.
 */
package wa.android.common.dynamicobject.objectattachment;

import wa.android.common.media.AudioPlayer;
import wa.android.common.ui.DialogUtil;

class PlaybackProgressListener implements AudioPlayer.PlayerCallback {
	final WAAttachmentListActivity activity;

	PlaybackProgressListener(WAAttachmentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTick(int secondsRemaining) {
		activity.playerTitle.setText("剩余时间:" + secondsRemaining + "秒");
	}

	@Override
	public void onCompleted() {
		activity.playerDialog.dismiss();
		DialogUtil.showMessageThenFinish("播放结束", activity);
	}
}
