/*
 * Writes an Android info log line only while App.debugMode is true.
 */
package wa.android;

import android.util.Log;

import wa.android.common.App;

public class DebugLog {
	public static void logInfo(String tag, String msg) {
		if ( App.debugMode ) {
			Log.i(tag, msg);
		}
	}
}
