// Stand-in for the BACnet network the program reads its inputs from and writes its outputs to: a store of point values by name.
package device;

import java.util.HashMap;
import java.util.Map;

public class BacnetNetwork {

	private final Map<String, Object> values = new HashMap<String, Object>();

	/**
	 * Returns the point's present value, or null when the network has no such point.
	 */
	public synchronized Object read(String point) {
		return values.get(point);
	}

	public synchronized void write(String point, Object value) {
		values.put(point, value);
	}
}
