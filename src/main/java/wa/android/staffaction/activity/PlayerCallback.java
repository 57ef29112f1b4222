/*
 * Mirrors audio playback on the attachment screen. Each tick updates the player dialog title, and
 * on completion the dialog closes and a message is shown before the screen finishes.
 */
package wa.android.staffaction.activity;

import wa.android.common.media.AudioPlayer;
import wa.android.common.ui.DialogUtil;

class PlayerCallback implements AudioPlayer.PlayerCallback {
	
	final AttchmentListNewActivity activity;
	
	PlayerCallback(AttchmentListNewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTick(int obj) {
		activity.playerTitle.setText("剩余时间:" + obj + "秒");
		
	}

	@Override
	public void onCompleted() {
		activity.playerDialog.dismiss();
		DialogUtil.showMessageThenFinish("播放结束", activity);
	}

}
