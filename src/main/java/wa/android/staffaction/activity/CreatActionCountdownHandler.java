/*
 * Counts down a playback dialog against the activity's shared audioJobStatus, progressTimer and
 * mediaPlayer. Each what-2 message writes the remaining seconds into the dialog's title view and
 * lowers the count by one. When the count has reached zero, the handler sets audioJobStatus to 0,
 * cancels progressTimer, closes the dialog, releases mediaPlayer and shows a finish dialog.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import wa.u8.crm.mk.R;

/**
 * Runs the playback countdown, one tick per what == 2 message from CountdownTask.
 */
class CreatActionCountdownHandler extends Handler {
    final CreatActionActivity activity;
    final AlertDialog dialog;
    final View view;
    final int totalSeconds;
    /**
     * Starts at totalSeconds and is changed only by handleMessage.
     */
    private int remainingSeconds;

    CreatActionCountdownHandler(CreatActionActivity activity, int totalSeconds, AlertDialog dialog, View view) {
        this.activity = activity;
        this.totalSeconds = totalSeconds;
        this.dialog = dialog;
        this.view = view;
        this.remainingSeconds = totalSeconds;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // While audioJobStatus is 3, ticks are ignored and remainingSeconds does not
                // change.
                if (activity.audioJobStatus != 3) {
                    // Zero is checked before the title is updated. With totalSeconds 3, the ticks
                    // show 3, 2 and 1, and the fourth tick tears down playback and still shows 0.
                    if (this.remainingSeconds == 0) {
                        activity.audioJobStatus = 0;
                        // If any teardown step throws, the later steps are skipped but mediaPlayer
                        // is still set to null.
                        try {
                            activity.progressTimer.cancel();
                            this.dialog.dismiss();
                            activity.mediaPlayer.stop();
                            activity.mediaPlayer.reset();
                            activity.mediaPlayer.release();
                            activity.mediaPlayer = null;
                        } catch (Exception e) {
                            activity.mediaPlayer = null;
                        }
                        // The finish dialog is built on the activity, since the countdown dialog
                        // is already dismissed. Its button has no listener, so a click only closes
                        // it.
                        new AlertDialog.Builder(
                                new ContextThemeWrapper(activity, R.style.PauseDialog))
                                .setMessage(activity.getString(R.string.action_player))
                                .setPositiveButton(activity.getString(R.string.customer_success_msg), null)
                                .show();
                    }
                    ((TextView) this.view.findViewById(R.id.action_player_title)).setText("剩余"
                            + this.remainingSeconds + "秒");
                    remainingSeconds--;
                }
                break;
        }
        // Messages with other what values skip the countdown and only reach the base Handler.
        super.handleMessage(msg);
    }
}
