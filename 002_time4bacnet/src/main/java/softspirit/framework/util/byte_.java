package softspirit.framework.util;

/**
 * Handler for internal errors that the caller catches and then carries on from.
 */
public class byte_ {

	/**
	 * Reports the throwable on the error stream; it is not rethrown.
	 */
	public static void abstract_(Throwable t) {
		t.printStackTrace();
	}
}
