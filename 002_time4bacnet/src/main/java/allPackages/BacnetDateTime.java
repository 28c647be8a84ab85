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

	public int hashCode() {
		return date.hashCode() * 31 + time.hashCode();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof BacnetDateTime))
			return false;
		BacnetDateTime d = (BacnetDateTime) obj;
		return date.equals(d.date) && time.equals(d.time);
	}

	public String toString() {
		return date + " " + time;
	}
}
