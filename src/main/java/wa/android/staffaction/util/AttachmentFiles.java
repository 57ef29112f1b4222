/*
 * Static helpers for attachment files: building file paths with a type suffix, copying files,
 * keeping a persisted count of temporary attachments, and producing a compact timestamp.
 * buildFilePath and appendSuffix both set the shared static suffix through updateSuffix before
 * reading it. The count lives in a private SharedPreferences file, written by saveTempCount and
 * changed by updateTempCount.
 */
package wa.android.staffaction.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;

import wa.android.common.util.FileUtils;
import wa.android.staffaction.util.AttachmentTypes.AttachmentAction;
import wa.android.staffaction.util.AttachmentTypes.FileType;

/**
 * 附件文件处理类
 */
public class AttachmentFiles {

	/**
	 * Shared by every caller and set by updateSuffix; a call that does not reset it reads whatever
	 * the last type left.
	 */
	private static String suffix;

	/**
	 * 创建附件临时文件路径
	 */
	public static String buildFilePath(Context context, String actionId, String time, FileType type) {	
		// Example: actionId "A1" and JPG give the document dir path, then "A1_", the time, then
		// ".jpg"; no separator is added between the dir path and the id.
		updateSuffix(type);
		return FileUtils.getDocumentDirPath(context) + actionId + "_" + time + suffix;
	}

	/**
	 * 在文件名上加上后缀
	 */
	public static String appendSuffix(String filePath, FileType type) {
		updateSuffix(type);
		return filePath + suffix;
	}

	
	/**
	 * 更新后缀
	 */
	public static void updateSuffix(FileType type){
		// A null type matches neither branch and leaves the suffix unchanged.
		if (FileType.JPG.equals(type)) {
			suffix = ".jpg";
		} else if (FileType.M4A.equals(type)) {
			suffix = ".m4a";
		}
	}

	//复制文件
	public static void copyFile(String oldPath, String newPath) { 
		// Both paths are written to the verbose log before copying.
		Log.v("SMPS###", oldPath);
		Log.v("SMPS###", newPath);
			try {  
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(oldPath));   
				String path = newPath;  
				File tf = new File(path);  
				File parent = tf.getParentFile();  
				// Missing parent folders of the target are created, so the copy can write into a
				// new directory.
				if(null != parent && false == parent.exists()){  
					parent.mkdirs();  
				}  
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));  
				// The file is copied in 10 KB chunks; only the bytes actually read are written
				// each pass.
				byte[] buffer = new byte[1024*10];  
				int hasRead = 0;  
				while((hasRead = bis.read(buffer)) != -1){  
					bos.write(buffer, 0, hasRead);  
				}  
				bos.flush();  
				bos.close();  
				bis.close();  
			} catch (Exception e) {  
				// Any exception is printed and not rethrown, so callers get no signal that the
				// copy failed.
				e.printStackTrace();  
			}  
		}  
	public static void saveTempCount(Context c, int count) {
		// Overwrites the stored count with the given value.
		SharedPreferences sp = c.getSharedPreferences("attchmentTempCountSp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("attchmentTempCount", count);
		editor.commit();
	}

	public static int updateTempCount(Context c, AttachmentAction action) {
		SharedPreferences sp = c.getSharedPreferences("attchmentTempCountSp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// A missing entry reads as 0.
		int beforeActionCount = sp.getInt("attchmentTempCount", 0);
		if (AttachmentAction.ATTCHMENT_TYPE_ADD.equals(action)) {
			beforeActionCount += 1;
			editor.putInt("attchmentTempCount", beforeActionCount);
		} else if (AttachmentAction.ATTCHMENT_TYPE_MINUS.equals(action)) {
			beforeActionCount -= 1;
			// Decrements are clamped at 0, so MINUS on a count of 0 gives -1 and then stores 0.
			beforeActionCount = beforeActionCount < 0 ? 0 : beforeActionCount;
			editor.putInt("attchmentTempCount", beforeActionCount);
		}
		// With a null action nothing is written, and the stored value is returned unchanged.
		editor.commit();
		return sp.getInt("attchmentTempCount", 0);
	}
	
	/**
	 * Builds a fourteen-digit local time string: year, then month, day, hour, minute and second,
	 * each padded to two digits.
	 */
	public static String currentTimestamp() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		StringBuilder sb = new StringBuilder();
		sb.append(year);
		// Calendar months are zero-based, so 1 is added; a month value of 2 becomes "03".
		if (month + 1 < 10) {
			sb.append("0" + (month + 1));
		} else {
			sb.append("" + (month + 1));
		}
		if (date < 10) {
			sb.append("0" + date);
		} else {
			sb.append("" + date);
		}
		if (hour < 10) {
			sb.append("0" + hour);
		} else {
			sb.append("" + hour);
		}
		if (minute < 10) {
			sb.append("0" + minute);
		} else {
			sb.append("" + minute);
		}
		if (second < 10) {
			sb.append("0" + second);
		} else {
			sb.append("" + second);
		}

		return sb.toString();
	}
}
