package allPackages;

/**
 * BACnet date. Each part is stored as given; 255 (0xFF) means unspecified.
 */
public class BacnetDate extends BacnetType {
	private int year;
	private int month;
	private int dayOfMonth;
	private int dayOfWeek;

	public BacnetDate(int year, int month, int dayOfMonth, int dayOfWeek) {
		this.year = year;
		this.month = month;
		this.dayOfMonth = dayOfMonth;
		this.dayOfWeek = dayOfWeek;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	/**
	 * E.g. "2024-5-17 (5)"; an unspecified part prints as "*".
	 */
	public String toString() {
		return part(year) + "-" + part(month) + "-" + part(dayOfMonth) + " (" + part(dayOfWeek) + ")";
	}

	/**
	 * BacnetTime and BacnetWeekNDay also use this, so 255 prints as "*" in all three. Any other
	 * value, even 256 or -1, prints as a plain number.
	 */
	static String part(int value) {
		return value == 0xFF ? "*" : Integer.toString(value);
	}
}
