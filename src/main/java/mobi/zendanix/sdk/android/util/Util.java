/*
 * Reverses a repeating-key XOR over Base64 text: it decodes the input, XORs each byte with the key
 * byte at index modulo key length, and builds a string from the result; null input gives null.
 */
package mobi.zendanix.sdk.android.util;

import android.util.Base64;

public class Util {

    public static String decrypt(String src) {
        if (src == null) {
	        return null;
		}

        final byte[] KEY = "KEY_PLACEHOLDER".getBytes();

        final byte[] data = Base64.decode(src, Base64.DEFAULT);
        final byte[] temp = new byte[data.length];

        for (int i = 0; i < data.length; i++) {
            temp[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }

        return new String(temp);
    }

}
