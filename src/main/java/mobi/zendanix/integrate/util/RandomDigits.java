package mobi.zendanix.integrate.util;

public class RandomDigits {
	public static String randomDigits(int length) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < length; i++) {
			double a = Math.random() * 10;
			a = Math.floor(a);
			long b = Math.round(a);
			buffer.append(b);
		}
		return buffer.toString();
	}
}
