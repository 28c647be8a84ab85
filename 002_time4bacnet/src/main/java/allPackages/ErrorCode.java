package allPackages;

/**
 * BACnet error code reported with a failed service request.
 */
public enum ErrorCode {
	/**
	 * Declaration order sets ordinal(): WRITE_ACCESS_DENIED is 0 and VALUE_OUT_OF_RANGE is 1.
	 * Reordering changes both.
	 */
	WRITE_ACCESS_DENIED,
	VALUE_OUT_OF_RANGE
}
