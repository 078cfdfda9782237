/*
 * Checks the two string ciphers used by the integrate layer. AesCrypto works with its own key and
 * must give upper-case output that decrypts back, and null for a truncated text. Base64AesCipher
 * takes a hex key, its output must be readable by AesCipher from the crypto package, and a key
 * that is too short must be refused.
 */
package mobi.zendanix.integrate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.zendanix.integrate.crypto.AesCipher;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    /**
     * Hex key shared by the encrypt and decrypt sides of the second test.
     */
    private static final String KEY = "00112233445566778899aabbccddeeff";

    @Test
    public void aesCryptoRoundTripsThroughUpperCaseHex() {
        String sealed = AesCrypto.encrypt("hello 世界");
        // Output is compared with its own upper-cased form, so any lower-case letter fails the
        // test.
        assertEquals(sealed.toUpperCase(), sealed);
        assertEquals("hello 世界", AesCrypto.decrypt(sealed));
        // A truncated text must give null rather than throw or return a partial string.
        assertNull("a cut-off text", AesCrypto.decrypt(sealed.substring(0, 30)));
    }

    @Test
    public void base64AesCipherRoundTripsAndRefusesShortKeys() throws Exception {
        String sealed = Base64AesCipher.encrypt(KEY, "account,password");
        assertNotEquals("account,password", sealed);
        // Decrypting with a different class proves both sides agree on key handling and text
        // format.
        assertEquals("account,password", new AesCipher().decrypt(KEY, sealed));
        try {
            // A short key must fail with IllegalArgumentException before any encryption happens.
            Base64AesCipher.encrypt("0011", "x");
            fail("a 2-byte key was taken");
        } catch (IllegalArgumentException expected) {
        }
    }
}
