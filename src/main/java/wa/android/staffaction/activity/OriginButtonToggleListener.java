/*
 * Flips the activity's isOrigin flag on each click and mirrors it on screen. When the flag is set,
 * the mission overview text is enabled in a highlight color and the icon shows its pressed image.
 * When it is cleared, the text is disabled and grayed and the icon shows its forbidden image.
 * ConfirmPictureClickListener returns a result only while isOrigin is set.
 */
package wa.android.staffaction.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import wa.u8.crm.mk.R;

class OriginButtonToggleListener implements View.OnClickListener {
   OriginButtonToggleListener(ActionPreviewPictureActivity activity,ImageView hookedImageView) {
      this.activity = activity;
      this.originIcon = hookedImageView;

   }
   final ActionPreviewPictureActivity activity;
   final ImageView originIcon;
   @Override
   public void onClick(View v) {
      activity.isOrigin = !activity.isOrigin;
      if (activity.isOrigin) {
         activity.missionOverView.setTextColor(Color
                 .parseColor("#2D9ED6"));
         activity.missionOverView.setEnabled(true);
         originIcon
                 .setImageResource(R.drawable.commonkit_window_icon_yep_pressed);
      } else {
         activity.missionOverView.setEnabled(false);
         activity.missionOverView.setTextColor(activity.getResources()
                 .getColor(R.color.gray));
         originIcon
                 .setImageResource(R.drawable.commonkit_window_icon_yep_forbidden);
      }

   }
}
