/*
 * Logs the current call stack to logcat under one tag, one line per frame, starting with this
 * method itself as the first frame.
 */
package wa.android.common.util;

import android.util.Log;

public class StackLogger {
	public static void logMethodStack() {
		StackTraceElement stack[] = (new Throwable()).getStackTrace();
		Log.d("MethodStack", "==================== Begin ====================");
		if (stack == null) {
			return;
		}
		for (int i = 0; i < stack.length; i++) {
			Log.d("MethodStack", stack[i].getClassName() + "."
					+ stack[i].getMethodName() + "("
					+ stack[i].getFileName() + "[line"
					+ stack[i].getLineNumber() + "])");
		}
	}
}
