/*
 * Collects row ranges as two-element string arrays and renders each one as a range element of type
 * row, written as start-end or as a single value. Entries come from int pairs, single ints or a
 * comma-separated list; in every entry a null second element marks a single row, and toString
 * checks for it.
 */
package com.syterel.webdav.exchange;

import java.util.ArrayList;
import java.util.List;

public class RowRange extends Range {
	private List<String[]> ranges = new ArrayList<String[]>();

	public RowRange() {

	}

	/**
	 * Single-bound form: the range runs from 0 to end, so RowRange(9) renders as 0-9.
	 */
	public RowRange(int end) {
		addRange(0, end);
	}

	public RowRange(int start, int end) {
		addRange(start, end);
	}

	public RowRange(String rangeList) {
		addRange(rangeList);
	}

	public void addRange(int start, int end) {
		String[] range = new String[2];
		range[0] = Integer.toString(start);
		range[1] = Integer.toString(end);

		ranges.add(range);
	}

	/**
	 * Leaves the second slot null, which toString reads as a single row.
	 */
	public void addRange(int value) {
		String[] range = new String[2];
		range[0] = Integer.toString(value);

		ranges.add(range);
	}

	/**
	 * Splits on commas, then each item on hyphens: "3-5,8,1-2-3" yields the entries 3-5 and 8,
	 * while 1-2-3 splits into three parts and is dropped. The parts are kept as text with no
	 * numeric check.
	 */
	public void addRange(String rangeList) {
		String[] list = rangeList.split(",");

		for (int i = 0; i < list.length; i++) {
			String[] range = new String[2];

			String[] rangeValues = list[i].split("-");

			if (rangeValues.length == 1) {
				range[0] = rangeValues[0];
			} else if (rangeValues.length == 2) {
				range[0] = rangeValues[0];
				range[1] = rangeValues[1];
			} else {
				continue;
			}

			ranges.add(range);
		}
	}

	@Override
	public String toString() {
		String value = "";

		for (int i = 0; i < ranges.size(); i++) {
			value += "<range type=\"row\">";

			String[] range = ranges.get(i);
			if (range[1] != null) {
				value += range[0] + "-" + range[1];
			} else {
				value += range[0];
			}

			value += "</range>";
		}

		return value;
	}

}
