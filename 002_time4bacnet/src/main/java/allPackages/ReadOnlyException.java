package allPackages;

/**
 * Thrown by the setters of an object that may not be changed, such as one occurrence of a
 * recurring appointment.
 */
public class ReadOnlyException extends RuntimeException {
	/**
	 * Unchecked, so setters can throw it without declaring it.
	 */
	public ReadOnlyException() {
		super("Read-only object");
	}
}
