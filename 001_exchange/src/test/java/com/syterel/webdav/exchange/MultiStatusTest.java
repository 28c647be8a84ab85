/*
 * Parses a fixed multistatus SEARCH answer and checks what MultiStatus, Response and SearchResult
 * expose from it. parse turns the text into UTF-8 bytes, the input the MultiStatus constructor
 * takes. SEARCH holds two responses and a description on the multistatus element. The first
 * response has a 200 propstat and a 404 propstat. The second has only a response-level 404 status.
 * The single test reads one parsed object twice: as raw responses and as SearchResult records
 * built for a requested list of property names.
 */
package com.syterel.webdav.exchange;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class MultiStatusTest
{
	/**
	 * Namespace of the numbered property d:0x8205 in SEARCH. The PropertyName busy in the test is
	 * built from this same constant, so the two must match for the lookup to find the value.
	 */
	private static final String ID = "http://schemas.microsoft.com/mapi/id/{00062002-0000-0000-C000-000000000046}/";

	static MultiStatus parse(String body) throws Exception
	{
		return new MultiStatus(body.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The entities &amp;, &lt; and &gt; check that values come back unescaped. The e:to element
	 * carries multi-valued c:v children. The last responsedescription sits on multistatus itself
	 * and not on a response.
	 */
	private static final String SEARCH = "<?xml version=\"1.0\"?><a:multistatus xmlns:a=\"DAV:\" xmlns:d=\"" + ID + "\""
			+ " xmlns:e=\"urn:schemas:httpmail:\" xmlns:c=\"xml:\">"
			+ "<a:response><a:href>http://srv/u/Inbox/one.eml</a:href>"
			+ "<a:propstat><a:status>HTTP/1.1 200 OK</a:status><a:prop><e:subject>Err:0x80 &amp; more</e:subject><d:0x8205>2</d:0x8205>"
			+ "<e:to><c:v>a@x</c:v><c:v>b &lt;x&gt;</c:v></e:to></a:prop></a:propstat>"
			+ "<a:propstat><a:status>HTTP/1.1 404 Resource Not Found</a:status><a:prop><a:displayname/></a:prop></a:propstat></a:response>"
			+ "<a:response><a:href>http://srv/u/Inbox/two.eml</a:href><a:status>HTTP/1.1 404 Not Found</a:status>"
			+ "<a:responsedescription>gone</a:responsedescription></a:response>"
			+ "<a:responsedescription>done</a:responsedescription></a:multistatus>";

	@Test
	void readsSearchAnswer() throws Exception
	{
		MultiStatus multiStatus = parse(SEARCH);
		Response[] responses = multiStatus.getResponses();

		assertEquals(2, responses.length);
		// The outer description is "done", while "gone" belongs only to the second response, as
		// the asserts below show.
		assertEquals("done", multiStatus.getDescription());
		assertEquals("http://srv/u/Inbox/two.eml", responses[1].getHRef());
		assertEquals("HTTP/1.1 404 Not Found", responses[1].getStatus());
		assertEquals("gone", responses[1].getDescription());
		// A response with a status but no propstat yields an empty array, not null.
		assertEquals(0, responses[1].getPropertyStatuses().length);
		assertEquals(2, responses[0].getPropertyStatuses().length);

		PropertyName busy = new PropertyName("0x8205", ID);
		PropertyName to = new PropertyName("to", "urn:schemas:httpmail:");
		// Records hold one slot per requested name, in this order: index 0 is the display name, 1
		// is busy, 2 is to and 3 is the subject.
		SearchResultRecord[] records = new SearchResult(multiStatus, new PropertyName[] { DavPropertyName.DISPLAY_NAME, busy, to, ItemPropertyName.SUBJECT }).getRecords();

		assertEquals("http://srv/u/Inbox/one.eml", records[0].getUrl());
		assertEquals("2", records[0].getProperties()[1].getValue());
		// displayname is an empty element inside the 404 propstat, and it is expected as an empty
		// string rather than null.
		assertEquals("", records[0].getProperties()[0].getValue());
		// Neither the subject slot nor a lookup by a hand-built httpmail subject name returns a
		// value. The flat list from multiStatus.getProperties() still has the subject first, with
		// &amp; decoded.
		assertNull(records[0].getProperties()[3]);
		assertNull(records[0].getProperty(new PropertyName("subject", "urn:schemas:httpmail:")));
		assertEquals("Err:0x80 & more", multiStatus.getProperties()[0].getValue());
		// The to value keeps its c:v children in a form that SqlEscaper.parseMultiValue splits
		// back into the two decoded addresses.
		assertArrayEquals(new String[] { "a@x", "b <x>" }, SqlEscaper.parseMultiValue(records[0].getProperty(to).getValue()));
		// The second record had no propstat, so it has no slots at all, unlike the first, which
		// has one per requested name.
		assertEquals(0, records[1].getProperties().length);
	}
}
