/*
 * Small encoding helpers: an MD5 digest written as concatenated signed decimal bytes, a key
 * builder based on it, JPEG/Base64 conversion for bitmaps, float parsing and removal of separator
 * characters.
 */
package wa.android.common.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Base64;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CodecUtils {
	/**
	 * Hashes the string's bytes in the platform default charset, so the same text can hash
	 * differently under different default charsets.
	 */
	public static String md5(String string) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(string.getBytes());
		byte[] bs = md5.digest();
		return bytesToHex(bs);
	}

	// Appends each byte as a signed decimal number, not as hex digits.
	private static String bytesToHex(byte[] bs) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bs.length; i++) {
			sb.append(bs[i]);
		}
		return sb.toString();
	}
	
	@SuppressLint("NewApi")
	public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Compresses at JPEG quality 85, which drops any alpha channel. Closing a
                // ByteArrayOutputStream has no effect, so toByteArray still returns the data. A
                // null bitmap returns null.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                baos.flush();
                baos.close();
                result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
        	if(baos != null) {
        		try {
        			baos.flush();
        			baos.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        }
		return result;
	}
	
	@SuppressLint("NewApi")
	public static Bitmap base64ToBitmap(String base64) {
		byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
	}

	public static float parseFloat(String string) {
		// Throws NumberFormatException on non-numeric text and NullPointerException on null.
		return Float.valueOf(string).floatValue();
	}
	
	public static String removeSpecialChars(String s) {
		// Strips dots, colons, forward slashes and backslashes, so a/b.c:d becomes abcd.
		return s.replace(".", "").replace(":", "").replace("/", "").replace("\\", "");
	}
	
	/**
	 * Replaces the minus signs of negative bytes with the letter a and adds a leading a. The
	 * result then holds only letters and digits and never starts with a digit. If MD5 is
	 * unavailable, the result is just a.
	 */
	public static String toSafeKey(String s) {
		String md5 = "";
		try {
			md5 = md5(s);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "a" + md5.replaceAll("-", "a");
	}
}
