/*
 * Builds free/busy SEARCH responses by hand, parses them into search records and constructs
 * FreeBusy from the record values by position. The tests then check the decoded user, the
 * last-modified time and the busy ranges. One test feeds a readable busy month with a valid date;
 * the other feeds a busy value and a last-modified text that yield no ranges.
 */
package com.syterel.webdav.exchange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Base64;
import java.util.Date;

import org.junit.jupiter.api.Test;

/**
 * Free/busy records as the SEARCH of the free/busy folder returns them, decoded the way
 * WebdavClient.getFreeBusy hands them to FreeBusy.
 */
class FreeBusyTest
{
	/**
	 * The namespace of the x-prefixed property tags; the read helper binds it to the prefix t.
	 */
	private static final String TAG = "http://schemas.microsoft.com/mapi/proptag/";
	// 2024-03-01T00:00:00Z
	private static final long MARCH = 1709251200000L;

	private static String record(String busyMonths, String lastModified)
	{
		// The month value is 2024 * 16 + 3 = 32387, and the assertions count the decoded ranges
		// from MARCH, 2024-03-01 UTC.
		return "<a:response><a:href>http://srv/public/fb/USER-jdoe.EML</a:href><a:propstat><a:status>HTTP/1.1 200 OK</a:status><a:prop>"
				+ "<m:subject>USER-/CN=RECIPIENTS/CN=jdoe</m:subject>"
				+ "<t:x68501102>" + busyMonths + "</t:x68501102><t:x684f1003><c:v>" + (2024 * 16 + 3) + "</c:v></t:x684f1003>"
				+ "<t:x68541102/><t:x68531003/><t:x68561102/><t:x68551003/><t:x68521102/><t:x68511003/>"
				+ "<t:x68470003>212502240</t:x68470003><t:x68480003>212545440</t:x68480003><t:x68680040>" + lastModified + "</t:x68680040>"
				+ "</a:prop></a:propstat></a:response>";
	}

	private static FreeBusy[] read(String responses) throws Exception
	{
		String body = "<?xml version=\"1.0\"?><a:multistatus xmlns:a=\"DAV:\" xmlns:m=\"http://schemas.microsoft.com/mapi/\" xmlns:t=\"" + TAG
				+ "\" xmlns:c=\"xml:\">" + responses + "</a:multistatus>";
		// The order of names matches the FreeBusy constructor's parameters, because the loop below
		// passes p[0] to p[11] by index.
		PropertyName[] names = { ItemPropertyName.SUBJECT, new PropertyName("x68501102", TAG), new PropertyName("x684f1003", TAG),
				new PropertyName("x68541102", TAG), new PropertyName("x68531003", TAG), new PropertyName("x68561102", TAG),
				new PropertyName("x68551003", TAG), new PropertyName("x68521102", TAG), new PropertyName("x68511003", TAG),
				new PropertyName("x68470003", TAG), new PropertyName("x68480003", TAG), new PropertyName("x68680040", TAG) };
		SearchResultRecord[] records = new SearchResult(MultiStatusTest.parse(body), names).getRecords();
		FreeBusy[] result = new FreeBusy[records.length];
		for (int i = 0; i < records.length; i++)
		{
			Property[] p = records[i].getProperties();
			result[i] = new FreeBusy(p[0].getValue(), p[1].getValue(), p[2].getValue(), p[3].getValue(), p[4].getValue(), p[5].getValue(),
					p[6].getValue(), p[7].getValue(), p[8].getValue(), p[9].getValue(), p[10].getValue(), p[11].getValue());
		}
		return result;
	}

	@Test
	void decodesBusyMonth() throws Exception
	{
		// 01:00-02:00 and 1440+600 to 1440+660 minutes (the 2nd, 10:00-11:00), little-endian
		String ranges = Base64.getEncoder().encodeToString(new byte[] { 60, 0, 120, 0, (byte) 0xF8, 0x07, 0x34, 0x08 });
		// Read as little-endian minute pairs, 60 to 120 is 01:00-02:00, and 0x07F8 = 2040 = 1440 +
		// 600 to 0x0834 = 2100 = 1440 + 660 is 10:00-11:00 on the second day.
		FreeBusy freeBusy = read(record("<c:v>" + ranges + "</c:v>", "2024-02-28T10:00:00.000Z"))[0];

		assertEquals("jdoe", freeBusy.getUser());
		// MARCH minus two days plus ten hours is 2024-02-28T10:00:00Z, the lastModified text given
		// to the record.
		assertEquals(new Date(MARCH - 86400000L * 2 + 10 * 3600000L), freeBusy.getLastModified());
		assertEquals(2, freeBusy.getAll().length);
		assertEquals(new Date(MARCH + 3600000L), freeBusy.getAll()[0].getStart());
		assertEquals(new Date(MARCH + 86400000L + 11 * 3600000L), freeBusy.getAll()[1].getEnd());
		// MARCH + 5400000 ms is 01:30, which lies inside the first busy range.
		assertFalse(freeBusy.isFree(new Date(MARCH + 5400000L)));
		// 03:00 lies after the first range ends at 02:00 and before the second day's range.
		assertTrue(freeBusy.isFree(new Date(MARCH + 3 * 3600000L)));
		// The span 00:00-03:00 overlaps the 01:00-02:00 range, so the span as a whole is not free.
		assertFalse(freeBusy.isFree(new Date(MARCH), new Date(MARCH + 3 * 3600000L)));
	}

	@Test
	void badHeaderLeavesNoRanges() throws Exception
	{
		// The text "yesterday" is not a date, yet the record is still built. Because the busy
		// value yields no ranges, the time checked below counts as free.
		FreeBusy freeBusy = read(record("<c:v>PAB4AA==</c:v>", "yesterday"))[0];

		assertEquals(0, freeBusy.getAll().length);
		assertTrue(freeBusy.isFree(new Date(MARCH + 5400000L)));
	}
}
