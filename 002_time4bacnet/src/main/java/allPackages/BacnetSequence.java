package allPackages;

/**
 * BACnet list (sequence of) values. It is held like an array and differs from one only by its
 * class.
 */
public class BacnetSequence extends BacnetArray {
	/**
	 * Values and element class are passed to BacnetArray as they are.
	 */
	public BacnetSequence(BacnetType[] values, Class elementClass) {
		super(values, elementClass);
	}
}
