/*
 * Pages through the activity's selectedImages paths, inflating one page per path with a zoomable
 * image, a progress bar and a caption. Each page decodes its picture at a reduced size. When the
 * file's EXIF holds coordinates, the page reverse-geocodes them so PreviewAddressCallback can fill
 * that page's caption. Pages are removed from the container when the pager destroys them.
 */
package wa.android.staffaction.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.io.File;

import wa.android.common.baidulocation.LocationHelper;
import wa.android.ui.photoview.ExifUtils;
import wa.android.ui.photoview.PhotoView;
import wa.u8.crm.mk.R;

class ImagePreviewPagerAdapter extends PagerAdapter {

   ImagePreviewPagerAdapter(ActionNewImageActivity activity) {
      this.activity = activity;
   }
   final ActionNewImageActivity activity;
   @Override
   public boolean isViewFromObject(View view, Object object) {
      // Each page is keyed by its root view, which instantiateItem returns as the key.
      return view == object;
   }

   @Override
   public int getCount() {
      return activity.selectedImages.size();
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      View retView = null;
      // A position past the end of the list returns null and adds nothing to the container.
      if (position >= activity.selectedImages.size()) {
         return retView;
      }
      retView = LayoutInflater.from(activity).inflate(
            R.layout.activitiy_images_preview, null);
      String path = activity.selectedImages.get(position);
      PhotoView mImageView = (PhotoView) retView
            .findViewById(R.id.image_iv);
      TextView cameraTimeGpsText = (TextView) retView
         .findViewById(R.id.camera_time_gps_tv);
      String[] addressArrs =  ExifUtils.readPictureExif(activity,
         Uri
            .fromFile(new File(path)));

      final ProgressBar progressBar = (ProgressBar)retView.findViewById(R.id.progressBar);
      // The progress bar is shown and stored as the image view's tag, so code that holds the image
      // view can reach it.
      progressBar.setVisibility(View.VISIBLE);
      mImageView.setTag(progressBar);
      Bitmap bitmap = null;
      // A decode failure is printed and leaves the page without an image, and the page is still
      // added.
      try {
         bitmap = ExifUtils.decodeScaledBitmap(path,640,960);
      } catch (Exception e) {
         e.printStackTrace();
      }
      if (bitmap != null) {
         mImageView.setImageBitmap(bitmap);
      }
      // Only pages whose EXIF holds both coordinates get a caption; the first entry is used as
      // latitude and the second as longitude.
      if (null != addressArrs
         && !TextUtils.isEmpty(addressArrs[1])
         && !TextUtils.isEmpty(addressArrs[0])) {
         LocationHelper.reverseGeocode(new LatLng(Double.parseDouble(addressArrs[0]), Double.parseDouble(addressArrs[1])),
                 new PreviewAddressCallback(this,addressArrs,cameraTimeGpsText));
      }
      ((ViewPager) container).addView(retView);
      return retView;
   }

}
