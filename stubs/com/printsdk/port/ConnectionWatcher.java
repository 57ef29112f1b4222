// Stand-in for the Bluetooth printer SDK's connection watcher. The stand-in connection never
// drops by itself, so the watcher only keeps whether it is watching and whether print commands
// have paused it.
package com.printsdk.port;

import android.os.Handler;

public class ConnectionWatcher {
	private static ConnectionWatcher instance = null;
	private static boolean watching = false;
	private static boolean paused = false;
	final Handler handler;

	private ConnectionWatcher(Handler handler) {
		this.handler = handler;
	}

	public static ConnectionWatcher getInstance(Handler handler) {
		if (instance == null)
			instance = new ConnectionWatcher(handler);
		return instance;
	}

	public static void releaseInstance() {
		instance = null;
		watching = false;
		paused = false;
	}

	public void start() {
	}

	public static void startWatching() {
		watching = true;
	}

	public static void pauseWatching() {
		paused = true;
	}

	public static void resumeWatching() {
		paused = false;
	}
}
