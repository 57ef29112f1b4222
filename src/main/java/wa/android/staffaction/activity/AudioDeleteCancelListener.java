/*
 * Negative-button handler for the audio delete confirmation; it does nothing, so a tap only lets
 * the dialog close and keeps the audio.
 */
package wa.android.staffaction.activity;

import android.content.DialogInterface;

class AudioDeleteCancelListener implements DialogInterface.OnClickListener {

    AudioDeleteCancelListener(AudioDeleteClickListener p0) {
        this.owner = p0;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    final AudioDeleteClickListener owner;
}
