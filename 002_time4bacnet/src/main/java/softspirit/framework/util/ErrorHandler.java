package softspirit.framework.util;

/**
 * Handler for internal errors that the caller catches and then carries on from.
 */
public class ErrorHandler {

	/**
	 * Reports the throwable on the error stream; it is not rethrown.
	 */
	public static void handleInternalError(Throwable t) {
		// The only report is the stack trace on System.err.
		t.printStackTrace();
	}
}
