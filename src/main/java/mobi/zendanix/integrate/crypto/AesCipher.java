package mobi.zendanix.integrate.crypto;

import mobi.zendanix.integrate.util.Base64AesCipher;

/**
 * AES under a 16-byte hex key, Base64 text out.
 */
public class AesCipher implements StringCipher {

    @Override
    public String decrypt(String key, String content) throws Exception {
        return Base64AesCipher.decrypt(key, content);
    }

    @Override
    public String encrypt(String key, String content) throws Exception {
        return Base64AesCipher.encrypt(key, content);
    }
}
