// Stand-in for the Bluetooth printer SDK's port writer. The port is a file that keeps every byte
// sent to the printer, in order, for a run to read: the file named by the system property
// "printsdk.port.file", or else printsdk-port.bin in the temporary directory. Nothing is written
// while no printer is connected.
package com.printsdk.command;

import com.printsdk.port.PrinterConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PortWriter {
	private static int portType = 0;

	public static void setPortType(int type) {
		portType = type;
	}

	static File portFile() {
		String name = System.getProperty("printsdk.port.file");
		return name != null ? new File(name) : new File(System.getProperty("java.io.tmpdir"), "printsdk-port.bin");
	}

	/** Returns how many bytes went to the port: size, or 0 when not connected or on failure. */
	public static int write(byte[] buf, int offset, int size) {
		if (!PrinterConnection.isConnected() || buf == null || size <= 0)
			return 0;
		try (FileOutputStream out = new FileOutputStream(portFile(), true)) {
			out.write(buf, offset, size);
			return size;
		} catch (IOException | IndexOutOfBoundsException e) {
			return 0;
		}
	}
}
