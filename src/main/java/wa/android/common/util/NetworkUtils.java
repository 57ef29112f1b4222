/*
 * Checks connectivity through ConnectivityManager and can confirm it by running the system ping
 * command against a fixed public host. pingServer blocks the calling thread until ping exits.
 */
package wa.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NetworkUtils {
	
	/**
	 * 判断网络是否可用，needPingCheck 为 true 时再通过 ping 确认
	 */
	public static boolean isNetworkAvailable(Context context,
			boolean needPingCheck) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when no network is active. Otherwise that network's availability decides,
		// with the ping as an optional extra check.
		if (cm.getActiveNetworkInfo() == null)
			return false;

		if (cm.getActiveNetworkInfo().isAvailable()) {
			return needPingCheck?pingServer():true;
		}
		return false;
	}

	public static final boolean pingServer() {
		Runtime runtime = Runtime.getRuntime();
		Process process = null;
		String result = null;
		try {
			// Sends 3 packets with a 100-second deadline. The command's exit status is the only
			// success signal, with 0 meaning success.
			process = runtime.exec("ping -c 3 -w 100 " + "www.baidu.com");
			InputStream input = process.getInputStream();
			BufferedReader in = new BufferedReader(
					new InputStreamReader(input));
			StringBuffer stringBuffer = new StringBuffer();
			String content = "";
			// The output is drained before waitFor, so the process cannot stall on a full pipe.
			// The output is only logged.
			while ((content = in.readLine()) != null) {
				stringBuffer.append(content);
			}
			Log.d("------ping-----", "result content : "
					+ stringBuffer.toString());
			int status = process.waitFor();

			if (status == 0) {
				result = "success";
				return true;
			} else {
				result = "failed";
			}
		} catch (IOException e) {
			result = "IOException";
		} catch (InterruptedException e) {
			result = "InterruptedException";
		} catch (Exception e) {
			result = "Exception";
		} finally {
			Log.d("----result---", "result = " + result);
		}
		return false;
	}
}
