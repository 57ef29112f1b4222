/*
 * Path and file helpers over the app's internal files directory, its cache directories and
 * external storage. The write, append and copy methods create a missing target directory first.
 * Most methods report failure through a false return or an empty string instead of exceptions. The
 * cache subfolder name is static state that setCacheDirName sets and that defaults to temp on
 * first use.
 */
package wa.android.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {
	/**
	 * Shared by every caller. It is fixed to temp the first time getExternalCacheDirPath runs with
	 * no name set.
	 */
	private static String cacheDirName;

	public static void setCacheDirName(String dirName) {
		cacheDirName = dirName;
	}

	public static String getFilesDirPath(Context context) {
		File file = context.getFilesDir();
		String path = file.getAbsolutePath();

		return path;
	}

	/**
	 * Returns the subfolder path with a trailing slash, for example <external cache>/temp/. mkdir
	 * creates only the last folder, not any missing parents.
	 */
	public static String getExternalCacheDirPath(Context context) {
		if (cacheDirName == null) {
			cacheDirName = "temp";
		}
		File externalCacheDir = context.getExternalCacheDir();
		String rootpath = externalCacheDir.getPath();
		String path = ensureTrailingSlash(rootpath) + cacheDirName + "/";
		File tempdir = new File(path);
		if (!tempdir.exists()) {
			tempdir.mkdir();
		}
		path = ensureTrailingSlash(tempdir.getPath());

		return path;
	}

	public static String getDocumentDirPath(Context context) {
		String path = getFilesDirPath(context);
		// The document folder under internal files is created on each call if it is missing. The
		// returned path ends with a slash.
		String documentpath = path + "/" + "document/";
		createDirectory(documentpath);

		return documentpath;
	}

	public static String getExternalStoragePath() {
		File file = Environment.getExternalStorageDirectory();
		String path = file.getPath();
		if (path != null && !path.endsWith("/")) {
			return path + "/";
		}

		return path;
	}

	public static String getCacheDirPath(Context context) {
		File file = context.getCacheDir();
		String path = file.getAbsolutePath();

		return path;
	}

	public static String ensureTrailingSlash(String path) {
		if (!path.endsWith("/")) {
			return path + "/";
		}

		return path;
	}

	/**
	 * The path is directory plus fileName with no separator added, so the directory must end with
	 * a slash. The text is appended in the platform default charset.
	 */
	public static boolean appendTextToFile(String text, String directory,
			String fileName) {
		// createDirectory returns false for a path that already exists, so existence is checked on
		// its own first.
		boolean exists = isFileExists(directory);
		if (!exists) {
			exists = createDirectory(directory);
		}
		if (exists) {
			try {
				String file = directory + fileName;
				FileWriter fwrite = new FileWriter(file, true);
				fwrite.write(text);
				fwrite.close();
				return true;
			} catch (Exception e) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Overwrites the file, adding a slash only when the directory lacks one. Errors are logged
	 * through Logger2 and return false.
	 */
	public static boolean writeTextToFile(String text, String directory,
			String fileName) {
		boolean exists = isFileExists(directory);
		try {
			if (!exists) {
				exists = createDirectory(directory);
			}
			if (exists) {
				String file = directory;
				if (directory.endsWith("/")) {
					file = file + fileName;
				} else {
					file = file + "/" + fileName;
				}
				File f = new File(file);
				FileOutputStream fo = new FileOutputStream(f);
				// The default-charset encoding here matches the decoding used by readTextFile.
				fo.write(text.getBytes());
				fo.close();
				return true;
			}
			return false;
		} catch (Exception ex) {
			Logger2.logInfo(FileUtils.class, ex.getMessage());
		}
		return false;
	}

	/**
	 * Returns false when the file is missing or cannot be deleted. A directory is removed only
	 * when it is empty.
	 */
	public static boolean deleteFile(String directory, String fileName) {
		boolean result = false;
		String file = directory;
		if (directory.endsWith("/")) {
			file = file + fileName;
		} else {
			file = file + "/" + fileName;
		}
		boolean exists = isPathExists(file);
		if (exists) {
			try {
				File f = new File(file);
				result = f.delete();
			} catch (Exception ex) {
			}
		}
		return result;
	}

	/**
	 * Reads the whole file into memory in 600 KiB chunks and decodes it with the default charset.
	 * A missing directory or any read error also returns an empty string, so an empty file and a
	 * failure look the same.
	 */
	public static String readTextFile(String directory, String fileName) {
		FileInputStream fi = null;
		try {
			boolean exists = isPathExists(directory);
			if (exists) {
				String file = directory;
				if (directory.endsWith("/")) {
					file = file + fileName;
				} else {
					file = file + "/" + fileName;
				}
				File f = new File(file);
				fi = new FileInputStream(f);
				int chunk = 614400;
				byte[] bytearray = new byte[chunk];
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				int readcount;
				while ((readcount = fi.read(bytearray)) != -1) {
					bout.write(bytearray, 0, readcount);
				}
				byte[] trimmedBytes = bout.toByteArray();
				String content = new String(trimmedBytes);
				return content;
			} else {
				return "";
			}
		} catch (Exception ex) {
			Logger2.logInfo(FileUtils.class, ex.getStackTrace().toString());
			return "";
		} finally {
			if (fi != null) {
				try {
					fi.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Uses the same path joining and directory creation as writeTextToFile, but writes raw bytes
	 * and replaces any existing content.
	 */
	public static boolean writeBytesToFile(byte[] buf, String directory,
			String fileName) {
		boolean exists = isFileExists(directory);
		try {
			if (!exists) {
				exists = createDirectory(directory);
			}
			if (exists) {
				String file;
				if (directory.endsWith("/"))
					file = directory + fileName;
				else {
					file = directory + "/" + fileName;
				}
				File f = new File(file);
				FileOutputStream fo = new FileOutputStream(f);
				fo.write(buf);
				fo.close();
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			Logger2.logInfo(FileUtils.class, ex.getMessage());
		}
		return false;
	}

	public static boolean isFileExists(String directory) {
		File file = new File(directory);
		return file.exists();
	}

	public static boolean isPathExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * Returns true only when this call created the directory along with its parents. An existing
	 * path gives false, so false does not mean the directory is absent.
	 */
	public static boolean createDirectory(String directory) {
		boolean exists = isFileExists(directory);
		if (!exists) {
			if (new File(directory).mkdirs()) {
				return true;
			}

			return false;
		}
		return false;
	}

	/**
	 * Returns the part before the last slash, so /a/b/c.txt gives /a/b. A null or empty path, a
	 * path with no slash, or one whose only slash is at the start, such as /c.txt, gives an empty
	 * string.
	 */
	public static String getParentDir(String path) {
		String[] result = { "", "" };
		if (path instanceof String && path.length() > 0) {
			int i = path.lastIndexOf("/");
			if (i > 0) {
				result[0] = path.substring(0, i);
			}
			if (i < path.length() - 1) {
				result[1] = path.substring(i + 1, path.length());
			}
		}

		return result[0];
	}

	/**
	 * Returns the part after the last slash, so /a/b/c.txt gives c.txt and name.txt gives the
	 * whole string. A trailing slash gives an empty string.
	 */
	public static String getFileName(String path) {
		String[] result = { "", "" };
		if (path instanceof String && path.length() > 0) {
			int i = path.lastIndexOf("/");
			if (i > 0) {
				result[0] = path.substring(0, i);
			}
			if (i < path.length() - 1) {
				result[1] = path.substring(i + 1, path.length());
			}
		}

		return result[1];
	}

	/**
	 * Copies in 10 KiB blocks and overwrites the destination. Any failure is printed and the
	 * method returns quietly, so callers cannot tell whether the copy worked.
	 */
	public static void copyFile(String srcPath, String srcName,
			String destPath, String destName) {
		try {
			String source = ensureTrailingSlash(srcPath) + srcName;

			boolean exists = isFileExists(destPath);
			if (!exists) {
				createDirectory(destPath);
			}

			String desc = ensureTrailingSlash(destPath) + destName;

			BufferedInputStream in = new BufferedInputStream(
					new FileInputStream(source));
			BufferedOutputStream out = new BufferedOutputStream(
					new FileOutputStream(desc));
			byte[] buffer = new byte[10240];
			int len = 0;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			out.close();
			in.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
	}

	/**
	 * Case-insensitive check of a bare extension without the dot. Only jpg, jpeg and bmp match.
	 */
	public static boolean isImageExtension(String ext) {
		return ("jpg".equalsIgnoreCase(ext))
				|| ("jpeg".equalsIgnoreCase(ext))
				|| ("bmp".equalsIgnoreCase(ext));
	}
}
