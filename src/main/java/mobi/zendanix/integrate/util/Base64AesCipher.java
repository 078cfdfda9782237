/*
 * AES encryption and decryption of strings with a 16-byte key given as 32 hex digits, exchanging
 * the ciphertext as Base64 without padding or line breaks. Both methods return null for a null key
 * or null content, and throw IllegalArgumentException for a key that does not decode to 16 bytes.
 */
package mobi.zendanix.integrate.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Base64AesCipher {
	public static String encrypt(String key, String content) throws Exception {
		if (key == null || content == null) {
			return null;
		}

		byte[] raw = AesCrypto.hexToBytes(key);
		// A 32-digit hex key gives 16 bytes and passes; 64 digits give 32 bytes and are rejected
		// here.
		if (raw.length != 16) {
			throw new IllegalArgumentException("key length must be 16.");
		}
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// Only "AES" is requested, so the mode and padding are the provider's defaults for that
		// name.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(content.getBytes("UTF-8"));
		// NO_PADDING drops the trailing '=' and NO_WRAP drops line breaks; decrypt has to decode
		// with the same flags.
		return Base64.encodeToString(encrypted, Base64.NO_PADDING | Base64.NO_WRAP
				| Base64.NO_CLOSE);
	}

	public static String decrypt(String key, String content) throws Exception {
		// Logs the incoming text only while DebugLog.debug is true.
		DebugLog.log("content=="+content);
		if (key == null || content == null) {
			return null;
		}

		byte[] raw = AesCrypto.hexToBytes(key);
		if (raw.length != 16) {
			throw new IllegalArgumentException("key length must be 16.");
		}
		
		
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);

		byte[] encrypted = Base64.decode(content, Base64.NO_PADDING | Base64.NO_WRAP
				| Base64.NO_CLOSE);
		byte[] original = cipher.doFinal(encrypted);
		String originalString = new String(original, "UTF-8");
		return originalString;
	}

}
