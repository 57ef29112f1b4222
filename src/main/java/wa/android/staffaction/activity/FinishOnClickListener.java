/*
 * Closes the new-image activity when the attached view is clicked, without setting a result here.
 */
package wa.android.staffaction.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

   FinishOnClickListener(ActionNewImageActivity activity) {
      this.activity = activity;
   }

   final ActionNewImageActivity activity;
   @Override
   public void onClick(View v) {
      activity.finish();
   }
   
}
