// Stand-in for the point-of-sale printing calls of the Bluetooth printer SDK: the ESC/POS bytes
// of each call go to the same port as the SDK's print commands (see PortWriter).
package com.printer.pos;

import com.printsdk.command.PrintCommands;

public class PosPrinter {

	public static void reset() {
		PrintCommands.writeBytes(new byte[] { 0x1B, 0x40 });
	}

	public static void feedLine() {
		PrintCommands.writeBytes(new byte[] { 0x0A });
	}

	/** 0 left, 1 center, 2 right. */
	public static void setAlign(int align) {
		PrintCommands.writeBytes(new byte[] { 0x1B, 0x61, (byte) align });
	}

	public static void setCharsetAndCodepage(int charset, int codepage) {
		PrintCommands.setCharacterSet(charset);
		PrintCommands.writeBytes(new byte[] { 0x1B, 0x74, (byte) codepage });
	}

	public static void setRightSpacing(int dots) {
		PrintCommands.writeBytes(new byte[] { 0x1B, 0x20, (byte) dots });
	}

	public static void setLineHeight(int dots) {
		PrintCommands.setLineSpacing(dots);
	}

	public static void printText(String text, String encoding, int x, int scaleWidth, int scaleHeight, int font,
			int style) {
		PrintCommands.writeStyledText(text, encoding, x, scaleWidth, scaleHeight, font, style);
	}
}
