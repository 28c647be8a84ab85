package allPackages;

/**
 * Per-class object that a class creates once in its static initializer. It only keeps the class
 * it was created for.
 */
public class ClassFinalizer {
	private final Class clazz;

	/**
	 * The class is stored as given; null is not rejected.
	 */
	public ClassFinalizer(Class clazz) {
		this.clazz = clazz;
	}
}
