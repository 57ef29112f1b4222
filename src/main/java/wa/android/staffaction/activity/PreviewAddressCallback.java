/*
 * Puts a reverse-geocoded address, with the third EXIF entry on a second line, into the caption
 * view of one preview page, then fades that view out through the adapter's activity.
 */
package wa.android.staffaction.activity;

import android.text.TextUtils;
import android.widget.TextView;

import wa.android.common.baidulocation.StringCallback;

class PreviewAddressCallback implements StringCallback {

   PreviewAddressCallback(ImagePreviewPagerAdapter pagerAdapter, String[] addressArrs, TextView cameraTimeGpsText) {
      this.pagerAdapter = pagerAdapter;
      this.addressArrs = addressArrs;
      this.cameraTimeGpsText=cameraTimeGpsText;
   }
   final ImagePreviewPagerAdapter pagerAdapter;
   final String[] addressArrs;
   final TextView cameraTimeGpsText;
   @Override
   public void onResult(String s) {
      // The caption is set only when either part is non-empty, and the fade-out runs in every
      // case.
      if (!TextUtils.isEmpty(s.trim()) || !TextUtils.isEmpty(addressArrs[2])) {
         cameraTimeGpsText.setText(s.trim() + "\n" + addressArrs[2]);
      }
      pagerAdapter.activity.fadeOut(cameraTimeGpsText);
   }

}
