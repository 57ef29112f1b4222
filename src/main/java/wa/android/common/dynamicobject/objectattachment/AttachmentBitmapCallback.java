/*
 * Takes an image chosen through ImagePicker, keeps it on the activity as previewBitmap, and
 * uploads it as Base64 text under a jpg title built from a timestamp.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

import wa.android.common.image.ImagePicker;
import wa.android.common.util.CodecUtils;

class AttachmentBitmapCallback implements ImagePicker.PickCallback
  {
    final WAAttachmentListActivity activity;

    AttachmentBitmapCallback(WAAttachmentListActivity paramAttachmentListActivity)
    {
      activity = paramAttachmentListActivity;
    }
    @Override
    public void onImagePicked(Bitmap bitmap)
    {
    	Date date = new Date();
    	// The yyyyMMddHHmmss pattern gives a 14-digit local-time stamp, which is sent as the time
    	// value and also forms the title jpg_<stamp>.jpg.
    	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    	String time = sDateFormat.format(date);
    	      	 
      	// AttachmentListResponseHandler later saves this bitmap to the cache under the file id the
      	// server returns.
      	activity.previewBitmap = bitmap; 
      	
      	String title = "jpg_" + time + ".jpg";

    	String content = CodecUtils.bitmapToBase64(bitmap);
    	
    	activity.requestAttachments(null, null, time, title, content,null);
    }
  }
