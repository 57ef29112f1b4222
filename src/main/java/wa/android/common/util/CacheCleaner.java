/*
 * Deletes the external cache directory and everything under it, depth first.
 */
package wa.android.common.util;

import android.content.Context;

import java.io.File;

public class CacheCleaner {
	public static void clearExternalCache(Context context) {
		File externalCacheDir = new File(context.getExternalCacheDir()
				.getPath() + "/");
		deleteRecursively(externalCacheDir);
	}

	/**
	 * Children go first because a non-empty directory cannot be deleted. The method stops at the
	 * first failure and leaves the rest in place.
	 */
	private static boolean deleteRecursively(File file) {
		if (file.isDirectory()) {
			String[] childFilenames = file.list();
			for (int i = 0; i < childFilenames.length; i++) {
				File childFile = new File(file, childFilenames[i]);
				boolean deleted = deleteRecursively(childFile);
				if (!deleted) {
					return false;
				}
			}
		}

		return file.delete();
	}
}
