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

	public int hashCode() {
		return beginDate.hashCode() * 31 + endDate.hashCode();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof BacnetDateRange))
			return false;
		BacnetDateRange r = (BacnetDateRange) obj;
		return beginDate.equals(r.beginDate) && endDate.equals(r.endDate);
	}

	public String toString() {
		return beginDate + " - " + endDate;
	}
}
