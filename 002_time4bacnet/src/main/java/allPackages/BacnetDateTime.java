/*
 * Combines a required BacnetDate and BacnetTime into one value.
 */
package allPackages;

public class BacnetDateTime extends BacnetType {
	private BacnetDate date;
	private BacnetTime time;

	public BacnetDateTime(BacnetDate date, BacnetTime time) {
		if (date == null || time == null)
			throw new RuntimeException("Values may not be null");
		this.date = date;
		this.time = time;
	}

	public BacnetDate getDate() {
		return date;
	}

	public BacnetTime getTime() {
		return time;
	}

	/**
	 * Prints the date, a space, then the time, each with unspecified parts shown as "*".
	 */
	public String toString() {
		return date + " " + time;
	}
}
