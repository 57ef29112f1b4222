/*
 * Chooses by activity.audioStatus: 2 plays the local file at audioFilePath, and 1 downloads the
 * attachment by audioFileId. Any other value, such as 0 after a delete, shows a toast.
 */
package wa.android.staffaction.activity;

import android.view.View;

class AudioPlayClickListener implements View.OnClickListener {

    AudioPlayClickListener(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.audioStatus == 2) {
            activity.playAudio(activity.audioFilePath);
        } else if (activity.audioStatus == 1) {
            activity.downloadAudio(activity.audioFileId);
        } else {
            activity.toastMsg("找不到声音");
        }
    }

    final CreatActionActivity activity;
}
