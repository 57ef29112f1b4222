/*
 * Shows a reverse-geocoded address, with the third EXIF entry beneath it, on the new-image
 * activity's camera text view, reached through the response callback, then fades that view out.
 */
package wa.android.staffaction.activity;

import android.text.TextUtils;

import wa.android.common.baidulocation.StringCallback;

class ImageAddressCallback implements StringCallback{

   ImageAddressCallback(ImageAttachmentResponseCallback callback, String[] addressArrs) {
      this.host = callback;
      this.addressArrs=addressArrs;
   }
   final ImageAttachmentResponseCallback host;
   final String[] addressArrs;
   @Override
   public void onResult(String s) {
      // The text changes only when either part is non-empty, and the fade-out follows in every
      // case.
      if (!TextUtils.isEmpty(s.trim()) || !TextUtils.isEmpty(addressArrs[2])) {
         host.activity.cameraTimeGpsText.setText(s.trim() + "\n" + addressArrs[2]);
      }
      host.activity.fadeOut(host.activity.cameraTimeGpsText);
   }

}
