/*
 * Closes the picture preview screen when the attached view is clicked, without setting a result
 * here.
 */
package wa.android.staffaction.activity;

import android.view.View;

class ClosePreviewClickListener implements View.OnClickListener {

   ClosePreviewClickListener(ActionPreviewPictureActivity activity) {
      this.activity = activity;
   }
   final ActionPreviewPictureActivity activity;
   @Override
   public void onClick(View v) {
      activity.finish();
   }
}
