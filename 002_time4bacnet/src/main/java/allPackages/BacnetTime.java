package allPackages;

/**
 * BACnet time. Each part is stored as given; 255 (0xFF) means unspecified.
 */
public class BacnetTime extends BacnetType {
	private int hour;
	private int minute;
	private int second;
	private int hundredth;

	/**
	 * Parts are not range-checked, so values such as 24 or 60 are kept as given.
	 */
	public BacnetTime(int hour, int minute, int second, int hundredth) {
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		this.hundredth = hundredth;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	public int getHundredth() {
		return hundredth;
	}

	/**
	 * E.g. "13:5:0.0"; an unspecified part prints as "*".
	 */
	public String toString() {
		// Parts are not zero-padded, so 13:05:00.00 prints as "13:5:0.0".
		return BacnetDate.part(hour) + ":" + BacnetDate.part(minute) + ":" + BacnetDate.part(second) + "." + BacnetDate.part(hundredth);
	}
}
