// Stand-in for the BACnet MS/TP buses: records when each device (network number, MAC address) was last heard.
package device;

import java.util.HashMap;
import java.util.Map;

public class MstpBus {

	private final Map<String, Long> times = new HashMap<String, Long>();

	public synchronized void deviceHeard(int nwNo, int adr, long time) {
		times.put(nwNo + "/" + adr, time);
	}

	/**
	 * The time (milliseconds since 1970) the device was last heard, -1 when never.
	 */
	public synchronized long getLastActivityTime(int nwNo, int adr) {
		Long time = times.get(nwNo + "/" + adr);
		return time == null ? -1 : time;
	}
}
