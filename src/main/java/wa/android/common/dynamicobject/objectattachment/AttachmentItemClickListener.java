/*
 * Opens a tapped attachment row from group activity.pendingCount, choosing what to do by file size
 * and then by file type. Oversized files only get a toast. Images go to AttachmentImageActivity
 * and previewable types go to AttachmentTextActivity. m4a audio plays from the cache or is
 * downloaded first, and other supported types are opened through openFile. Downloads go through
 * requestAttachments with a "content" marker, after fileType, localPath and isLoading are set, so
 * AttachmentListResponseHandler knows which file name to write and whether to play or open the
 * result.
 */
package wa.android.common.dynamicobject.objectattachment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.List;

import wa.android.common.util.FileUtils;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener
  {
    final WAAttachmentListActivity activity;

    AttachmentItemClickListener(WAAttachmentListActivity paramAttachmentListActivity)
    {
      activity = paramAttachmentListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
    	// Lower-cased so the type checks below match "JPG" and "jpg" alike.
    	String filetype = activity.objectItems.get(activity.pendingCount).getValue(paramInt, "filetype").toLowerCase();
    	
    	// The size limit comes from the attsize_settings preferences and defaults to "500". The
    	// toast reads it as KB, and the row's filesize is compared with it as a plain number: for
    	// example, 620 > 500 stops the file from opening.
    	SharedPreferences sPreferences = activity.getSharedPreferences("attsize_settings", 0);
		String size = sPreferences.getString("attsize", "500");
		
		double s = Double.valueOf(activity.objectItems.get(activity.pendingCount).getValue(paramInt, "filesize"));
		double maxSize = Double.parseDouble(size);
		
		if( s > maxSize){
			activity.toastMsg("文件大小超过"+size+"KB，请到PC端查看");
		}
    	else if(filetype.equals("jpg") || filetype.equals("bmp") || filetype.equals("png") || filetype.equals("jpeg")) {
    		String fileid = activity.objectItems.get(activity.pendingCount).getValue(paramInt, "fileid");
    		// The cache file name follows <type>_<fileid>.<type>, for example png_42.png. This is
    		// the same pattern AttachmentListResponseHandler uses when it writes downloads.
    		String path = FileUtils.getExternalCacheDirPath(activity) + filetype + "_" + fileid + "." + filetype;
            Intent intent=new Intent();
            intent.setClass(activity, AttachmentImageActivity.class);
            intent.putExtra("fileid", fileid);
            intent.putExtra("attachmentCacheFilePath", path);
            intent.putExtra("filename",activity.objectItems.get(activity.pendingCount).getValue(paramInt, "filename"));
            intent.putExtra("classid", activity.classId);
            intent.putExtra("objectId", activity.objectId);
            activity.startActivity(intent);
    	} else if(filetype.equals("m4a")) {   		
    		String fileid = activity.objectItems.get(activity.pendingCount).getValue(paramInt, "fileid");
			// A cached recording plays at once. Otherwise isLoading=false tells the response
			// handler to save the downloaded bytes and then play them.
			if(activity.fileExists(FileUtils.getExternalCacheDirPath(activity)+"m4a_" + fileid + ".m4a")) {
				activity.playerDialog.show();
				activity.player.play(FileUtils.getExternalCacheDirPath(activity), "m4a_" + fileid + ".m4a");
		   } else {
			   activity.fileType = filetype;
			   activity.localPath = fileid;
			   activity.isLoading = false;
			   activity.requestAttachments(fileid, null, null, null, null, "content");
		   }
    	} else {
    		String fileid = activity.objectItems.get(activity.pendingCount).getValue(paramInt, "fileid");
    		// Unsupported types are refused before the preview check, so isPreviewable only sees
    		// supported types.
    		if (!activity.isSupportedType(filetype)) {
        		activity.toastMsg("手机无法打开该文件，请到PC端查看。");
    		} else if (activity.isPreviewable(filetype)) {
    			Intent intent=new Intent();
    			intent.setClass(activity, AttachmentTextActivity.class);
	            intent.putExtra("fileid", fileid);
	            intent.putExtra("savePath", FileUtils.getExternalCacheDirPath(activity));
	            intent.putExtra("filename", filetype + "_" + fileid + "." + filetype);
	            intent.putExtra("fileattachmentname", activity.objectItems.get(activity.pendingCount).getValue(paramInt, "filename"));
	            intent.putExtra("classid", activity.classId);
	            intent.putExtra("objectId", activity.objectId);
	            intent.putExtra("filetype", filetype);
	            activity.startActivity(intent);
    		} else {
	            String mimeType = activity.mimeTypeOf(filetype);
	            // An empty result means mimeTypeOf has no MIME type for this extension.
	            if ("".equals(mimeType)) {
	        		activity.toastMsg("文件类型不支持，请到PC端查看。");
	            } else {
	            	Intent intent = new Intent();
	            	intent.setAction(Intent.ACTION_VIEW);
		            intent.setType(mimeType);
		            PackageManager packageManager = activity.getPackageManager();
		            // Asks the package manager whether any activity handles ACTION_VIEW for this
		            // MIME type before anything is downloaded. An empty list means nothing can
		            // open the file.
		            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
		            if (list.size() == 0) { //手机没有打开文件的app
		        		activity.toastMsg("手机无法打开该文件，请到PC端查看。");
		            } else {
		            	activity.fileType = filetype;
					    activity.localPath = fileid;
					    // isLoading=true makes the response handler write the bytes to the cache
					    // path and call openFile instead of starting the player.
					    activity.isLoading = true;
					    String path = FileUtils.getExternalCacheDirPath(activity) + filetype + "_" + fileid + "." + filetype;
					    File file = new File(path);
					    // A file already in the cache is opened directly, with no server request.
					    if(file.exists())
					        activity.openFile(path);
					    else
					    	activity.requestAttachments(fileid, null, null, null, null, "content");
		            }
	            }
			}
    	}
    }
  }
