/*
 * Pairs a begin and an end BacnetDate; both are required, and their order is not checked.
 */
package allPackages;

public class BacnetDateRange extends BacnetType {
	private BacnetDate beginDate;
	private BacnetDate endDate;

	public BacnetDateRange(BacnetDate beginDate, BacnetDate endDate) {
		if (beginDate == null || endDate == null)
			throw new RuntimeException("Values may not be null");
		this.beginDate = beginDate;
		this.endDate = endDate;
	}

	public BacnetDate getBeginDate() {
		return beginDate;
	}

	public BacnetDate getEndDate() {
		return endDate;
	}

	/**
	 * Each date prints through BacnetDate.toString, so unspecified parts show as "*" on either
	 * side of " - ".
	 */
	public String toString() {
		return beginDate + " - " + endDate;
	}
}
