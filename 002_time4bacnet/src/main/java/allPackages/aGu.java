package allPackages;

/**
 * Per-class object held in a static field, in the same way as ClassFinalizer. It only keeps the
 * class it was created for.
 */
public class aGu {
	private final Class clazz;

	public aGu(Class clazz) {
		this.clazz = clazz;
	}
}
