/*
 * Positive-button handler of the audio delete dialog; it calls deleteAudio() on the activity held
 * by the AudioDeleteClickListener that built the dialog.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class AudioDeleteConfirmListener implements DialogInterface.OnClickListener {

    AudioDeleteConfirmListener(AudioDeleteClickListener p0) {
        this.owner = p0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.deleteAudio();
    }

    final AudioDeleteClickListener owner;
}
