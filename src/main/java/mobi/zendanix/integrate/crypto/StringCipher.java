package mobi.zendanix.integrate.crypto;

import mobi.zendanix.integrate.util.Crypto;

/**
 * A cipher of text under a hex key.
 */
public interface StringCipher extends Crypto {
}
