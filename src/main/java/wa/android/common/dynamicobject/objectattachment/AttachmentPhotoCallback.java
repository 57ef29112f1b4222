/*
 * Takes a photo from ImageCapture and uploads it the same way as a picked image. It is stored as
 * previewBitmap, encoded to Base64 and sent with a jpg_<stamp>.jpg title, and a debug log line
 * marks the end.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.graphics.Bitmap;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

import wa.android.common.camera.ImageCapture;
import wa.android.common.util.CodecUtils;

class AttachmentPhotoCallback implements ImageCapture.ImageCallback
  {
    final WAAttachmentListActivity activity;

    AttachmentPhotoCallback(WAAttachmentListActivity paramAttachmentListActivity)
    {
      activity = paramAttachmentListActivity;
    }
    @Override
    public void onImage(Bitmap bitmap)
    {
    	Date date = new Date();
    	SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    	String time = sDateFormat.format(date);  //time是图片上传时间
    	
      	// The add-attachment reply handler saves this bitmap to the cache under the file id the
      	// server assigns.
      	activity.previewBitmap = bitmap; 
    	
      	String title = "jpg_" + time + ".jpg";
    	String content = CodecUtils.bitmapToBase64(bitmap);
    	

    	activity.requestAttachments(null, null, time, title, content,null);
    	
    	Log.println(Log.DEBUG, "ATTACHMENT", "TakeEnd:"+activity.toString());
    }
  }
