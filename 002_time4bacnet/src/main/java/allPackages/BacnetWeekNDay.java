package allPackages;

/**
 * A day given as month, week of month and day of week.
 */
public class BacnetWeekNDay extends BacnetType {
	private BacnetMonth month;
	private BacnetWeekOfMonth weekOfMonth;
	private BacnetDayOfWeek dayOfWeek;

	public BacnetWeekNDay(BacnetMonth month, BacnetWeekOfMonth weekOfMonth, BacnetDayOfWeek dayOfWeek) {
		if (month == null || weekOfMonth == null || dayOfWeek == null)
			throw new RuntimeException("Values may not be null");
		this.month = month;
		this.weekOfMonth = weekOfMonth;
		this.dayOfWeek = dayOfWeek;
	}

	public BacnetMonth getMonth() {
		return month;
	}

	public BacnetWeekOfMonth getWeekOfMonth() {
		return weekOfMonth;
	}

	public BacnetDayOfWeek getDayOfWeek() {
		return dayOfWeek;
	}

	public int hashCode() {
		return (month.getValue() * 31 + weekOfMonth.getValue()) * 31 + dayOfWeek.getValue();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof BacnetWeekNDay))
			return false;
		BacnetWeekNDay w = (BacnetWeekNDay) obj;
		return month.equals(w.month) && weekOfMonth.equals(w.weekOfMonth) && dayOfWeek.equals(w.dayOfWeek);
	}

	public String toString() {
		return BacnetDate.part(month.getValue()) + "/" + BacnetDate.part(weekOfMonth.getValue()) + "/" + BacnetDate.part(dayOfWeek.getValue());
	}
}
