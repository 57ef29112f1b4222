/*
 * Reacts to a tap on an attachment row in AttchmentListNewActivity. It reads the row from the
 * group at index activity.retryCount and first rejects files over the stored size limit. Images
 * open in AttachmentImageActivity and inline-viewable types open in AttachmentTextActivity. Audio
 * plays from the cache, or is fetched first if it is not cached. Other types are fetched so
 * AttachmentResponseCallback can hand them to an external viewer. Before sending a request, the
 * listener sets lastClassId, lastObjectId and needsRefresh, which tells the callback what to do
 * with the returned bytes.
 */
package wa.android.staffaction.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import wa.android.common.dynamicobject.objectattachment.AttachmentImageActivity;
import wa.android.common.dynamicobject.objectattachment.AttachmentTextActivity;
import wa.android.common.dynamicobject.objectlist.ObjectGroup;
import wa.android.common.util.FileUtils;

class AttachmentItemClickListener implements AdapterView.OnItemClickListener {
	
	final AttchmentListNewActivity activity;
	
	AttachmentItemClickListener(AttchmentListNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The type is lower-cased so that the comparisons below match, for example "JPG" becomes
		// "jpg".
		String fileType = ((ObjectGroup) activity.attachments.get(activity.retryCount)).getValue(position, "filetype").toLowerCase();
		// The limit is read from preferences and defaults to "500", which the toast reports in KB.
		// For example, a filesize of 620 is over 500, so the file is refused and nothing is
		// opened.
		String fileMaxSizeStr = activity.getSharedPreferences("attsize_settings", Context.MODE_PRIVATE)
				.getString("attsize", "500");
		if (Double.valueOf(((ObjectGroup) activity.attachments.get(activity.retryCount))
				.getValue(position, "filesize")) > Double.parseDouble(fileMaxSizeStr)) {
			activity.toastMsg("文件大小超过" + fileMaxSizeStr + "KB，请到PC端查看");
		} else {
			// Images are loaded by the image screen itself, so no request is sent here.
			if (fileType.equals("jpg") || fileType.equals("bmp") || fileType.equals("png") || fileType.equals("jpeg")) {
				String fileId = ((ObjectGroup) activity.attachments.get(activity.retryCount)).getValue(position, "fileid");
				// The cache name has the form <type>_<fileId>.<type>, such as jpg_42.jpg. This
				// matches the name under which AttachmentResponseCallback saves a newly added jpg
				// preview.
				String attachmentCacheFilePath = FileUtils.getExternalCacheDirPath(activity) + fileType + "_" + fileId + "." + fileType;
				Intent intent = new Intent();
				intent.setClass(activity, AttachmentImageActivity.class);
				intent.putExtra("fileid", fileId);
				intent.putExtra("attachmentCacheFilePath", attachmentCacheFilePath);
				intent.putExtra("filename", activity.attachments.get(activity.retryCount).getValue(position, "filename"));
				intent.putExtra("classid", activity.classId);
				intent.putExtra("objectId", activity.objectId);
				activity.startActivity(intent);
			}else if (fileType.equals("m4a")) {
				String fileId = ((ObjectGroup) activity.attachments.get(activity.retryCount)).getValue(position, "fileid");
				// If m4a_<fileId>.m4a is already cached, it plays at once and no network call is
				// made.
				if (activity.fileExists(FileUtils.getExternalCacheDirPath(activity) + "m4a_" + fileId + ".m4a")) {
					activity.playerDialog.show();
					activity.player.play(FileUtils.getExternalCacheDirPath(activity), "m4a_" + fileId + ".m4a");	
				} else {
					// lastClassId holds the file type and lastObjectId the file id. The callback
					// uses them to name the cache file it writes, for example m4a_42.m4a.
					activity.lastClassId = fileType;
					activity.lastObjectId = fileId;
					// When needsRefresh is false, the content response writes the file to the
					// cache and plays it instead of opening a viewer.
					activity.needsRefresh = false;
					activity.sendAttachmentRequest(fileId, null, null, null, null, "content");
				}
			}else {
				String fileId = ((ObjectGroup) activity.attachments.get(activity.retryCount)).getValue(position, "fileid");
				
				if (!activity.isSupportedExtension(fileType)) { //不支持的格式
					activity.toastMsg("手机无法打开该文件，请到PC端查看。");
					return;
				}
				// Inline-viewable types are passed the cache directory and file name, and the text
				// screen loads the file itself.
				if (activity.isInlineViewable(fileType)) {
					
					String fileName = fileType + "_" + fileId + "." + fileType;
					
					Intent intent = new Intent();
					intent.setClass(activity, AttachmentTextActivity.class);
					intent.putExtra("fileid", fileId);
					intent.putExtra("savePath", FileUtils.getExternalCacheDirPath(activity));
					intent.putExtra("filename", fileName);
					intent.putExtra("fileattachmentname", activity.attachments.get(activity.retryCount).getValue(position, "filename"));
					intent.putExtra("classid", activity.classId);
					intent.putExtra("objectId", activity.objectId);
					intent.putExtra("filetype", fileType);
					activity.startActivity(intent);
					
				} else {
					String type = activity.getMimeType(fileType);
					// An empty MIME type means the extension has no mapping, so there is no type
					// to launch a viewer with.
					if ("".equals(type)) {
						activity.toastMsg("文件类型不支持，请到PC端查看。");
					} else {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setType(type);
						// This checks, before downloading, that some installed app handles
						// ACTION_VIEW for this MIME type.
						if(activity.getPackageManager().queryIntentActivities(intent, 0).size()==0){
							activity.toastMsg("手机无法打开该文件，请到PC端查看。");
							return;
						}
						activity.lastClassId = fileType;
						activity.lastObjectId = fileId;
						// When needsRefresh is true, the callback's result() writes the bytes to a
						// temp file and opens that file with an external app.
						activity.needsRefresh = true;
						activity.sendAttachmentRequest(fileId, null, null, null, null, "content");
					}
				}
				
			}
		}
	}

}
