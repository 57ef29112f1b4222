/*
 * Returns the chosen picture to the calling screen. While isOrigin is set, it puts the big picture
 * path and file position into a result intent, adds isOrigin true only if imageReady is also set,
 * and finishes. Otherwise the click does nothing.
 */
package wa.android.staffaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmPictureClickListener implements View.OnClickListener {
   ConfirmPictureClickListener(ActionPreviewPictureActivity activity) {
      this.activity = activity;
   }
   final ActionPreviewPictureActivity activity;

   @Override
   public void onClick(View v) {
      if (activity.isOrigin) {
         Intent intent = new Intent();
         intent.putExtra("BigPicPath",
                 activity.bigPicPath);
         intent.putExtra("filepos",
                 activity.filePos);
         if (activity.imageReady)
            intent.putExtra("isOrigin", true);
         activity.setResult(Activity.RESULT_OK, intent);
         activity.finish();
      }

   }
}
