/*
 * Holds a month, week-of-month and day-of-week triple, each an enumerated value, all required.
 */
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

	public String toString() {
		return BacnetDate.part(month.getValue()) + "/" + BacnetDate.part(weekOfMonth.getValue()) + "/" + BacnetDate.part(dayOfWeek.getValue());
	}
}
