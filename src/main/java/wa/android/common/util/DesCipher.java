/*
 * Encrypts and decrypts byte arrays with DES in CBC mode with PKCS5 padding, using a fixed key and
 * a fixed IV, and can wrap the ciphertext in Base64. Each call builds a fresh key and a fresh
 * Cipher. Any failure is printed and returns null instead of throwing.
 */
package wa.android.common.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.codec.binary.Base64;

public class DesCipher {
	private static final String CIPHER_ALGORITHM = "DES/CBC/PKCS5Padding";

	private static final String KEY_ALGORITHM = "DES";

	private static final String KEY = "DES_KEY_PLACEHOLDER";

	private static final byte[] IV = { 18, 52, 86, 120, -112, -85, -51, -17 };

	/**
	 * DESKeySpec uses only the first 8 bytes of the key material and rejects anything shorter. On
	 * failure this returns null, which makes the later init call fail as well.
	 */
	private static Key getKey() {
		SecretKey key = null;
		try {
			DESKeySpec dks = new DESKeySpec(KEY.getBytes("UTF-8"));
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance(KEY_ALGORITHM);
			key = keyFactory.generateSecret(dks);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	private static Cipher getCipher() {
		Cipher cipher = null;
		try {
			cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cipher;
	}

	public static byte[] encrypt(byte[] data, boolean useBase64) {
		byte[] encryptedData = null;
		try {
			Key key = getKey();
			Cipher cipher = getCipher();
			// Mode 1 is Cipher.ENCRYPT_MODE. Base64 is applied after encryption, so the output is
			// plain text.
			cipher.init(1, key, new IvParameterSpec(IV));
			encryptedData = cipher.doFinal(data);
			if (useBase64) {
				encryptedData = Base64.encodeBase64(encryptedData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptedData;
	}

	public static byte[] decrypt(byte[] data, boolean useBase64) {
		byte[] decryptedData = null;
		try {
			Key key = getKey();
			Cipher cipher = getCipher();
			// Mode 2 is Cipher.DECRYPT_MODE. Base64 is undone before decryption, mirroring
			// encrypt, so the flag must match the one used when encrypting.
			cipher.init(2, key, new IvParameterSpec(IV));
			decryptedData = useBase64 ? cipher.doFinal(Base64
					.decodeBase64(data)) : cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return decryptedData;
	}
}
