/*
 * Interface for string ciphers keyed by a string, with the same (key, content) shape as the
 * methods of Base64AesCipher.
 */
package mobi.zendanix.integrate.util;

public interface Crypto {
	public String decrypt(String key, String content) throws Exception;

	public String encrypt(String key, String content) throws Exception;
}
