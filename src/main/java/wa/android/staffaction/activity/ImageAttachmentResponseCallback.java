/*
 * Handles the download of an image attachment. It decodes the Base64 content from the reply and
 * writes it to the app directory under a name built from fileIds. It then rewrites that same file
 * from a scaled decode and shows the bitmap in the photo view. When the saved file holds EXIF
 * coordinates, it starts a reverse geocode, and ImageAddressCallback puts the result on the
 * activity's caption. The progress bar is hidden first in both onSuccess and onFailure, so it is
 * hidden on every reply.
 */
package wa.android.staffaction.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.baidu.mapapi.model.LatLng;

import java.io.File;

import nc.vo.wa.component.common.AttachmentDetailVO;
import nc.vo.wa.component.struct.Action;
import nc.vo.wa.component.struct.ResResultVO;
import nc.vo.wa.component.struct.ServiceCodeRes;
import nc.vo.wa.component.struct.WAComponentInstanceVO;
import nc.vo.wa.component.struct.WAComponentInstancesVO;

import app.android.common.activity.ServiceActivity;
import wa.android.common.baidulocation.LocationHelper;
import wa.android.common.util.Logger2;
import wa.android.common.server.ServiceMethods;
import wa.android.ui.photoview.ExifUtils;
import wa.android.ui.photoview.PhotoView;
import wa.component.ComponentResult;

class ImageAttachmentResponseCallback implements ServiceActivity.ResponseCallback {

   ImageAttachmentResponseCallback(ActionNewImageActivity activity,ProgressBar progressBar,PhotoView photoView) {
      this.activity = activity;
      this.progressBar = progressBar;
      this.photoView = photoView;
   }
   final ActionNewImageActivity activity;
   final ProgressBar progressBar;
   final PhotoView photoView;
   @Override
   public void onSuccess(ComponentResult result) {
      progressBar.setVisibility(View.GONE);
      WAComponentInstancesVO componentinstancesVO = result.getInstances();
      // A null instance set is only logged, and nothing is shown.
      if(componentinstancesVO!=null){
         for (WAComponentInstanceVO vo : componentinstancesVO.getWaci()) {
            if (vo != null && "WA00026".equals(vo.getComponentid())) {
               for (Action action : vo.getActions().getActions()) {
                  // Only the attachment action under the matching component is handled, and other
                  // actions are ignored.
                  if (action != null && ServiceMethods.getAttachmentMethod.equals(action.getActiontype())) {
                     ResResultVO resResultVO =  action.getResresulttags();
                     if(null == resResultVO) {
                        Logger2.log('e', ActionEditActivity.class, "resResultVO is null ! ");
                        continue;
                     }
                     int flag = resResultVO.getFlag();
                     String desc = resResultVO.getDesc();
                     // Any non-zero flag shows the server description as a toast.
                     switch (flag) {
                        case 0:
                           for (ServiceCodeRes serviceCodeRes : resResultVO.getServcieCodesRes().getScres()) {
                              for (Object object : serviceCodeRes.getResdata().getList()) {
                                 if (object != null && object instanceof AttachmentDetailVO) {
                                    AttachmentDetailVO attachmentDetailVO = (AttachmentDetailVO) object;
                                    String attachmentcontent = attachmentDetailVO.getAttachmentcontent();
                                    // The decoded bytes are written to disk unchanged first, so
                                    // the scaled decode below can read them back from a file path.
                                    byte[] source = android.util.Base64.decode(attachmentcontent.getBytes(), android.util.Base64.DEFAULT);
                                    // The name depends only on fileIds, so a later download for
                                    // the same id overwrites the file; for example, fileIds 7
                                    // gives 7.jpg in appDir.
                                    String fileName = activity.fileIds + ".jpg";
                                    String thumPath = ActionNewImageActivity.appDir + fileName;
                                    ActionNewImageActivity.saveImageBytes(source, ActionNewImageActivity.appDir, fileName);
                                    // The written file is decoded with 480 and 800 and saved again
                                    // under the same name, so later reads of thumPath, including
                                    // the EXIF read below, see the rewritten file.
                                    Bitmap b = ExifUtils.decodeScaledBitmap(thumPath, 480, 800);
                                    ActionNewImageActivity.saveBitmap(b, ActionNewImageActivity.appDir, fileName, 70);
                                    // A failed decode leaves the photo view showing what it showed
                                    // before.
                                    if(null != b) {
                                       photoView.setImageBitmap(b);
                                    }
                                    File imageFile = new File(thumPath);

                                    // If the file is missing, the method returns at once and skips
                                    // any remaining objects and actions in the reply.
                                    if (imageFile.exists()) {
                                       String[] addressArrs = ExifUtils
                                          .readPictureExif(activity,
                                             Uri.fromFile(imageFile));

                                       // Geocoding needs both the first and second entries, which
                                       // are passed to LatLng as latitude then longitude and must
                                       // parse as doubles.
                                       if (null != addressArrs
                                          && !TextUtils
                                          .isEmpty(addressArrs[1])
                                          && !TextUtils
                                          .isEmpty(addressArrs[0])) {
                                          LocationHelper.reverseGeocode(new LatLng(Double.parseDouble(addressArrs[0]), Double.parseDouble(addressArrs[1])),
                                             new ImageAddressCallback(this, addressArrs));
                                       }
                                    } else {
                                       return;
                                    }
                                 }
                              }
                           }
                           break;
                        default:
                           activity.toastMsg(desc);
                           break;
                     }
                  }
               }
            }
         }

      }else{
         Logger2.log('e', ActionImageActivity.class, "componentinstancesVO in resResultVO is null ! ");
      }
   }

   @Override
   public void onFailure(ComponentResult result) {
      // Failure only hides the progress bar, and the photo view keeps whatever it showed.
      progressBar.setVisibility(View.GONE);
   }

}
