/*
 * Flips the activity's imageReady flag on each click and mirrors it on the given text view and
 * icon. When the flag is set, the text turns a highlight color and shows the file size in
 * parentheses, so a fileSize of 1.2MB reads 原图(1.2MB). When it is cleared, the plain label shows
 * in gray. ConfirmPictureClickListener adds isOrigin true to its result only while imageReady is
 * set.
 */
package wa.android.staffaction.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import wa.u8.crm.mk.R;

class OriginTextToggleListener implements View.OnClickListener {
   OriginTextToggleListener(ActionPreviewPictureActivity activity,TextView fileSizeTextView,ImageView hookedImageView) {
      this.activity = activity;
      this.originText = fileSizeTextView;
      this.originIcon = hookedImageView;

   }
   final ActionPreviewPictureActivity activity;
   final ImageView originIcon;
   final TextView originText;
   @Override
   public void onClick(View v) {
      activity.imageReady = !activity.imageReady;
      if (activity.imageReady) {
         originText.setTextColor(Color
                 .parseColor("#2D9ED6"));
         originText.setText("原图(" + activity.fileSize + ")");
         originIcon
                .setImageResource(R.drawable.commonkit_window_icon_yep_pressed);
      } else {
         originText.setText("原图");
         originText.setTextColor(activity.getResources().getColor(R.color.gray));
         originIcon
                .setImageResource(R.drawable.commonkit_window_icon_yep_forbidden);
      }

   }
}
