/*
 * Builds a string of random decimal digits of the requested length.
 */
package mobi.zendanix.integrate.util;

public class RandomDigits {
	public static String randomDigits(int length) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			double random = Math.random() * 10;
			// The floor keeps each digit in 0 to 9; for example, 7.3 becomes 7.
			random = Math.floor(random);
			long digit = Math.round(random);
			buffer.append(digit);
		}
		return buffer.toString();
	}
}
