// Stand-in for the Bluetooth printer SDK's connection to one printer. No printer is reachable
// here: connecting to a well-formed Bluetooth address opens the port of PortWriter, a file that
// keeps every byte sent to the printer (see PortWriter).
package com.printsdk.port;

import android.bluetooth.BluetoothAdapter;

public class PrinterConnection {
	private static PrinterConnection instance = null;
	private static String address = null;

	public static PrinterConnection getInstance() {
		if (instance == null)
			instance = new PrinterConnection();
		return instance;
	}

	public static void releaseInstance() {
		instance = null;
	}

	/** The printer sends nothing back here, so there is no reader to start. */
	public void start() {
	}

	public static boolean connect(String printerAddress) {
		address = (printerAddress != null && BluetoothAdapter.checkBluetoothAddress(printerAddress))
				? printerAddress : null;
		return address != null;
	}

	public static void disconnect() {
		address = null;
	}

	public static boolean isConnected() {
		return address != null;
	}
}
