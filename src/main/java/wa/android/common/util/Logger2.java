/*
 * Writes messages to logcat in pieces of at most 3550 characters, and appends text to a log file
 * on external storage. Both are gated by flags on ExtensionLoader: ssoEnabled controls the logcat
 * output and trialEnabled controls the file output.
 */
package wa.android.common.util;

import android.util.Log;

import wa.android.ExtensionLoader;

public class Logger2 {
	private static int maxLogLength = 3550;

	public static void logInfo(Class<?> theClass, String info) {
		log('i', theClass, info);
	}

	public static void writeToLogFile(String content) {
		if (ExtensionLoader.trialEnabled) {
			if ((content instanceof String) && (content != null)) {
				// The file name is joined straight onto the storage root, which
				// getExternalStoragePath returns ending in a slash.
				FileUtils.appendTextToFile(content, FileUtils.getExternalStoragePath(), "u8log.log");
			}
		}
	}

	/**
	 * A 7100-character message is logged as two 3550-character pieces. After the first cut the
	 * remainder fits, so it is logged inside the loop, which then ends. A null message throws when
	 * logging is enabled.
	 */
	public static void log(char level, Class<?> theClass, String logMsg) {
		if (ExtensionLoader.ssoEnabled) {
			if (logMsg.length() > maxLogLength) {
				while (logMsg.length() > maxLogLength) {
					logByLevel(level, theClass, logMsg.substring(0, maxLogLength));
					logMsg = logMsg.substring(maxLogLength, logMsg.length());

					if (logMsg.length() <= maxLogLength) {
						logByLevel(level, theClass, logMsg);
					}
				}
			} else {
				logByLevel(level, theClass, logMsg);
			}
		}
	}

	/**
	 * Any level other than d, i, w or e is dropped without output.
	 */
	static void logByLevel(char level, Class<?> theClass, String logMsg) {
		switch (level) {
		case 'd':
			Log.d(theClass.getName(), logMsg);
			break;
		case 'i':
			Log.i(theClass.getName(), logMsg);
			break;
		case 'w':
			Log.w(theClass.getName(), logMsg);
			break;
		case 'e':
			Log.e(theClass.getName(), logMsg);
			break;
		}
	}
}
