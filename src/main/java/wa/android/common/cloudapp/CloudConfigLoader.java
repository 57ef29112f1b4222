package wa.android.common.cloudapp;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the app's cloud config (the JSON of a CloudAppConfig) with an HTTP GET on a thread of
 * its own; the listener hears the outcome on the main thread.
 */
public class CloudConfigLoader {

	public interface CloudConfigListener {
		/** The body of a 200 reply. */
		void onConfigLoaded(String config);

		/** Any other status (-1 when the server was not reached), with the error if there was one. */
		void onConfigFailed(int status, Throwable error);
	}

	/** Where the app's server serves the config. */
	public static final String CONFIG_PATH = "/servlet/waappconfigservlet";

	public static void load(String url, CloudConfigListener listener) {
		new Thread(new Fetch(url, listener)).start();
	}

	private static final class Fetch implements Runnable {
		final String url;
		final CloudConfigListener listener;
		final Handler main = new Handler(Looper.getMainLooper());

		Fetch(String url, CloudConfigListener listener) {
			this.url = url;
			this.listener = listener;
		}

		@Override
		public void run() {
			int status = -1;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(20000);
				connection.setReadTimeout(20000);
				status = connection.getResponseCode();
				if (status == 200) {
					final String body = read(connection.getInputStream());
					main.post(new Runnable() {
						public void run() {
							listener.onConfigLoaded(body);
						}
					});
					return;
				}
				connection.disconnect();
				fail(status, null);
			} catch (IOException e) {
				fail(status, e);
			}
		}

		private void fail(final int status, final Throwable error) {
			main.post(new Runnable() {
				public void run() {
					listener.onConfigFailed(status, error);
				}
			});
		}

		private static String read(InputStream in) throws IOException {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		}
	}
}
