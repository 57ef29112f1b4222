/*
 * Cancel button of the recording dialog: it stops the activity's recorder, then closes the dialog.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.view.View;

class AttachmentCancelClickListener implements View.OnClickListener
  {
    final WAAttachmentListActivity activity;

    AttachmentCancelClickListener(WAAttachmentListActivity paramAttachmentListActivity)
    {
      activity = paramAttachmentListActivity;
    }
    @Override
    public void onClick(View v)
    {
      activity.recorder.stopRecording();
      activity.recorderDialog.dismiss();
    }
  }
