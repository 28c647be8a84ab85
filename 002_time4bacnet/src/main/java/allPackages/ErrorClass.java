package allPackages;

/**
 * BACnet error class reported with a failed service request.
 */
public enum ErrorClass {
	/**
	 * This is the only constant, so every error reported through this enum has this class.
	 */
	PROPERTY
}
