package softspirit.framework.util;

/**
 * Base64 encoding (standard alphabet with '+' and '/', padded with '=', no line breaks).
 */
public class Base64 {

	public static String encode(byte[] data) {
		// Null data throws NullPointerException.
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
