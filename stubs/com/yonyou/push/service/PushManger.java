// Stand-in for the push client's connection manager. The push server can't be had: it keeps the
// packet listener and packet classes that the app hands over, runs submitted tasks on its own
// single thread, and logs the app's connect and disconnect calls; no connection is opened.
package com.yonyou.push.service;

import android.content.Context;
import android.util.Log;

import com.yonyou.push.smack.PacketListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PushManger {
	private static final String TAG = LogUtil.makeLogTag(PushManger.class);
	private static PushManger instance;
	private static PacketListener listener;
	private static Class<?> iqClass;
	private static Class<?> iqProviderClass;

	private final ExecutorService executorService = Executors.newSingleThreadExecutor();
	private final TaskSubmitter taskSubmitter = new TaskSubmitter();

	/** One manager per process; a new one once the previous one's executor was shut down. */
	public static synchronized PushManger getInstence(Context context) {
		if (instance == null || instance.executorService.isShutdown()) {
			instance = new PushManger();
		}
		return instance;
	}

	public static void setListener(PacketListener packetListener) {
		listener = packetListener;
	}

	public static void setIQClass(Class<?> cls) {
		iqClass = cls;
	}

	public static void setIQProviderClass(Class<?> cls) {
		iqProviderClass = cls;
	}

	public TaskSubmitter getTaskSubmitter() {
		return taskSubmitter;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}

	public void connect() {
		Log.d(TAG, "connect: listener " + listener + ", packets " + iqClass + " / " + iqProviderClass
				+ " (no push server in this build)");
	}

	public void disconnect() {
		Log.d(TAG, "disconnect");
	}

	/** Runs the app's tasks on the manager's thread. */
	public class TaskSubmitter {
		public Future<?> submit(Runnable task) {
			return executorService.submit(task);
		}
	}
}
