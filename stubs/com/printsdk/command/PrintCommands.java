// Stand-in for the Bluetooth printer SDK's print commands. Each builds the ESC/POS bytes of its
// command and sends them through PortWriter, so the port file holds what a printer would get.
package com.printsdk.command;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.printsdk.port.PrinterConnection;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class PrintCommands {
	/** The m of the raster image command (0 normal, 1 double width, 2 double height, 3 both). */
	private static int rasterMode = 0;

	static boolean cmd(int... codes) {
		byte[] b = new byte[codes.length];
		for (int i = 0; i < codes.length; i++)
			b[i] = (byte) codes[i];
		return PortWriter.write(b, 0, b.length) == b.length;
	}

	/** Ready means connected; status[0] is then 0, else 1. */
	public static boolean waitReady(byte[] status, int timeoutMillis) {
		boolean ready = PrinterConnection.isConnected();
		if (status != null && status.length > 0)
			status[0] = (byte) (ready ? 0 : 1);
		return ready;
	}

	public static void writeBytes(byte[] data) {
		if (data != null)
			PortWriter.write(data, 0, data.length);
	}

	public static boolean sendCommand(byte[] command, byte[] data) {
		boolean ok = command != null && PortWriter.write(command, 0, command.length) == command.length;
		if (ok && data != null)
			ok = PortWriter.write(data, 0, data.length) == data.length;
		return ok;
	}

	public static void setLineSpacing(int dots) {
		cmd(0x1B, 0x33, dots);
	}

	/** Mode 0 goes back to the default line spacing; any other mode keeps the set one. */
	public static void setLineSpacingMode(int mode) {
		if (mode == 0)
			cmd(0x1B, 0x32);
	}

	public static void setCharacterSet(int set) {
		cmd(0x1B, 0x52, set);
	}

	public static void setImageOption(int mode, int unused) {
		rasterMode = mode & 3;
	}

	static void position(int x) {
		cmd(0x1B, 0x24, x & 0xFF, (x >> 8) & 0xFF);
	}

	static void text(String text, String encoding) {
		try {
			writeBytes(text.getBytes(encoding == null ? "GBK" : encoding));
		} catch (UnsupportedEncodingException e) {
			writeBytes(text.getBytes());
		}
	}

	/** Feeds y dots, then prints the text from x dots. */
	public static void writeText(String text, int x, int y) {
		if (y > 0)
			cmd(0x1B, 0x4A, y);
		position(x);
		text(text, "GBK");
	}

	/**
	 * Text from x dots, scaled 0-7 times in width and height, in font 0 or 1, bold when bit 0 of
	 * style is set and underlined when bit 1 is.
	 */
	public static void writeStyledText(String text, String encoding, int x, int scaleWidth, int scaleHeight,
			int font, int style) {
		position(x);
		cmd(0x1D, 0x21, ((scaleWidth & 7) << 4) | (scaleHeight & 7));
		cmd(0x1B, 0x4D, font & 1);
		cmd(0x1B, 0x45, style & 1);
		cmd(0x1B, 0x2D, (style >> 1) & 1);
		text(text, encoding);
	}

	/** CODE128 barcode from x dots, height dots high. */
	public static void writeBarcode(String code, int x, int height) {
		byte[] data = code.getBytes();
		position(x);
		cmd(0x1D, 0x68, height);
		cmd(0x1D, 0x6B, 73, data.length);
		writeBytes(data);
	}

	/** The bitmap scaled to width x height dots, as a raster image; dark pixels print. */
	public static void printBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap != null && width > 0 && height > 0)
			raster(Bitmap.createScaledBitmap(bitmap, width, height, false), false);
	}

	/** justify: 0 left, 1 center, 2 right; with whiteTransparent, transparent pixels stay white. */
	public static void printPreparedBitmap(Bitmap bitmap, int justify, int whiteTransparent) {
		if (bitmap == null)
			return;
		cmd(0x1B, 0x61, justify);
		raster(bitmap, whiteTransparent != 0);
	}

	public static void printImageFile(String path, int x, int y, int mode, int unused, int width, int height) {
		setImageOption(mode, unused);
		if (y > 0)
			cmd(0x1B, 0x4A, y);
		position(x);
		printBitmap(BitmapFactory.decodeFile(path), width, height);
	}

	static void raster(Bitmap bitmap, boolean transparentWhite) {
		int w = bitmap.getWidth(), h = bitmap.getHeight(), rowBytes = (w + 7) / 8;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x1D);
		out.write(0x76);
		out.write(0x30);
		out.write(rasterMode);
		out.write(rowBytes & 0xFF);
		out.write(rowBytes >> 8);
		out.write(h & 0xFF);
		out.write(h >> 8);
		for (int y = 0; y < h; y++) {
			for (int bx = 0; bx < rowBytes; bx++) {
				int b = 0;
				for (int bit = 0; bit < 8; bit++) {
					int x = bx * 8 + bit;
					if (x < w && dark(bitmap.getPixel(x, y), transparentWhite))
						b |= 0x80 >> bit;
				}
				out.write(b);
			}
		}
		writeBytes(out.toByteArray());
	}

	static boolean dark(int pixel, boolean transparentWhite) {
		if (transparentWhite && Color.alpha(pixel) < 128)
			return false;
		return (Color.red(pixel) * 30 + Color.green(pixel) * 59 + Color.blue(pixel) * 11) / 100 < 128;
	}
}
