/*
 * Handles a tap on one attachment row. It rejects files larger than the size limit stored in
 * preferences, and for types that cannot be previewed it checks for a MIME type and an installed
 * viewer. It then builds the cache path for the file and either opens the cached copy or asks the
 * activity to download it. It reads and writes the activity's package fields, and sets
 * activity.fileName before downloadAttachment so the download callback writes to the same name
 * this listener looks for.
 */
package wa.android.common.conponets.attachment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.View.OnClickListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

import wa.android.common.util.FileUtils;

class AttachmentClickListener implements OnClickListener{
	/**
	 * Size in KB as a decimal string, taken from the list item; null or empty skips the size
	 * check.
	 */
	final String size;
	final AttachmentListActivity activity;
	final String extension;
	/**
	 * Position in activity.opListItems, used to fetch the fileId and downFlag of this row.
	 */
	final int index;
	final String name;
	
	AttachmentClickListener(AttachmentListActivity activity,
			String size, String extension, int index, String name) {
		super();
		this.activity = activity;
		this.size = size;
		this.extension = extension;
		this.index = index;
		this.name = name;
	}

	
	@Override
	public void onClick(View v) {
		SharedPreferences setting = activity.getSharedPreferences("attsize_settings", 0);
		// The limit defaults to 500 when unset; both values go through Double.parseDouble, so a
		// non-numeric value throws NumberFormatException here.
		String maxattsize = setting.getString("attsize", "500");
		// Example: size "800" with limit "500" gives 800 > 500, so only the toast is shown and
		// nothing is opened or downloaded.
		if(size!= null&&!size.equals("")&&Double.parseDouble(size)>Double.parseDouble(maxattsize)){
			activity.toastMsg("文件大小超过"+maxattsize+"KB，请到PC端查看");
		}else {
			// Previewable types skip this check because AttachmentDetailActivity shows them inside
			// the app.
			if (!activity.isPreviewable(extension)) {
				String mimeType = AttachmentListActivity.mimeTypeOf(activity, extension);
				if ("".equals(mimeType)) {
					activity.toastMsg("文件类型不支持，请到PC端查看。");
					return;
				}
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setType(mimeType);
				PackageManager packageManager = activity.getPackageManager();
				List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
				if (list.size() == 0) {
					activity.toastMsg("手机无法打开该文件，请到PC端查看。");
					return;
				}
			}

			// Example: fileId "42" and name "a.pdf" give "prodetailicon42a.pdf"; the download
			// callback builds the same path from attachPath and fileName.
			final String localName = "prodetailicon" + activity.opListItems.get(index).getFileId() + name;
			final String attachFile = activity.attachPath.endsWith("/") ? activity.attachPath + localName : activity.attachPath + "/" + localName;
			if (!isInsideFolder(activity.attachPath, attachFile)) {
				activity.toastMsg("手机无法打开该文件，请到PC端查看。");
				return;
			}
			// Must be set before downloadAttachment, because AttachmentDownloadCallback writes to
			// activity.fileName.
			activity.fileName = localName;
			// An existing file is reused, so a second tap on the same row opens the cached copy
			// without a request.
			if (FileUtils.isPathExists(attachFile)) {
				if (!activity.isPreviewable(extension)) {
					activity.openFile(attachFile,extension);
				} else {
					Intent intent = new Intent();
					intent.setClass(activity, AttachmentDetailActivity.class);
					intent.putExtra("attach.type", "attach.type.file");
					intent.putExtra("attach.type.filename", activity.fileName);
					intent.putExtra("attach.type.filetype", extension);
					intent.putExtra("attach.filepath", activity.attachPath);
					activity.startActivity(intent);
				}
			} else {
				activity.downloadAttachment(activity.opListItems.get(index).getFileId(), activity.opListItems.get(index).getDownFlag(), extension, name);
			}
		}
	}

	/**
	 * Compares canonical paths after appending a separator, so "/x/cache2/f" is not inside
	 * "/x/cache". A name containing ".." that resolves to "/x/f" fails the prefix test. An
	 * IOException also returns false.
	 */
	private static boolean isInsideFolder(String folder, String filePath) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
}
