/*
 * Shows a reverse-geocoded address, with the third EXIF entry on a second line, on the activity's
 * camera text view, then fades that view out.
 */
package wa.android.staffaction.activity;

import android.text.TextUtils;

import wa.android.common.baidulocation.StringCallback;

class ActionAddressCallback implements StringCallback {
   ActionAddressCallback(final ActionNewImageActivity activity,
         final String[] addressArrs) {
      this.activity = activity;
      this.addressArrs = addressArrs;
   }

   final ActionNewImageActivity activity;
   final String[] addressArrs;

   @Override
   public void onResult(String s) {
      // The text is replaced only when either part is non-empty, and the fade-out runs in every
      // case.
      if (!TextUtils.isEmpty(s.trim()) || !TextUtils.isEmpty(addressArrs[2])) {
         activity.cameraTimeGpsText.setText(s.trim() + "\n" + addressArrs[2]);
      }
      activity.fadeOut(activity.cameraTimeGpsText);
   }
}
