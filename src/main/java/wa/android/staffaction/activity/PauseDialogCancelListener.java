/*
 * Click handler that stops audio playback. It clears the activity's job status, cancels the
 * progress timer, closes the given dialog and releases the media player, then shows a notice
 * dialog.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import wa.u8.crm.mk.R;

class PauseDialogCancelListener implements View.OnClickListener {
    final CreatActionActivity activity;
    final AlertDialog dialog;

    PauseDialogCancelListener(CreatActionActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The status is cleared before the try, so it changes even when a later step throws.
        activity.audioJobStatus = 0;
        // If any step throws, the remaining steps are skipped, but mediaPlayer is still set to
        // null.
        try {
            activity.progressTimer.cancel();
            dialog.dismiss();
            activity.mediaPlayer.stop();
            activity.mediaPlayer.reset();
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        } catch (Exception e) {
            activity.mediaPlayer = null;
        }
        new AlertDialog.Builder(
                new ContextThemeWrapper(activity, R.style.PauseDialog))
                .setMessage(activity.getString(R.string.action_player))
                .setPositiveButton(activity.getString(R.string.customer_success_msg), null)
                .show();
    }
}
