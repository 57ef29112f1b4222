/*
 * Opens a confirmation dialog when the delete-audio control is tapped. The positive button leads
 * through AudioDeleteConfirmListener to activity.deleteAudio(), and the negative one does nothing.
 * Both listeners receive this object and reach the activity through its field.
 */
package wa.android.staffaction.activity;

import android.app.AlertDialog;
import android.view.View;

import wa.u8.crm.mk.R;

class AudioDeleteClickListener implements View.OnClickListener {

    AudioDeleteClickListener(CreatActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(activity.getResources().getString(
                R.string.action_audiodelconfirm));
        builder.setPositiveButton(activity.getResources().getString(
                R.string.submit), new AudioDeleteConfirmListener(this));
        builder.setNegativeButton(activity.getResources().getString(
                R.string.cancel), new AudioDeleteCancelListener(this));
        builder.show();
    }

    final CreatActionActivity activity;
}
