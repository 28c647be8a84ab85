/*
 * Checks that item types survive a save-and-read cycle without a server. roundTrip turns an item's
 * properties into the PROPPATCH body that WebdavClient would send, then rewraps the property XML
 * as a multistatus answer. It applies that answer to a fresh item of the same type. The tests
 * compare the typed getters with what was set, including escaped text, multi-valued properties,
 * dates and enums. The RTF test also checks the stored header bytes byte by byte and decompresses
 * a server-style body.
 */
package com.syterel.webdav.exchange;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;

/**
 * Each item is saved as the client sends it (the PROPPATCH property XML) and read back from a
 * multistatus holding the same properties, as the typed getters of WebdavClient read it.
 */
class ItemRoundTripTest
{
	private static final Date START = new Date(1700000000000L);
	private static final Date END = new Date(1700003600000L);

	/**
	 * The two WebdavClient helpers are static, so they are invoked with a null target.
	 * setAccessible lets the test call them whatever their declared access.
	 */
	static <T extends Item> T roundTrip(Item source, T target) throws Exception
	{
		Method filter = WebdavClient.class.getDeclaredMethod("filterPropertiesWithValue", Property[].class);
		Method build = WebdavClient.class.getDeclaredMethod("buildPropertyUpdateXml", Property[].class, Property[].class);
		filter.setAccessible(true);
		build.setAccessible(true);
		// The cast to Object makes invoke pass the property array as one argument instead of
		// spreading it as varargs. The empty second array means the body holds nothing to remove.
		String xml = (String) build.invoke(null, filter.invoke(null, (Object) source.getAllProperties()), new Property[0]);

		// The namespace declarations on the propertyupdate start tag are copied onto the
		// multistatus root, so every prefix used in the copied properties stays bound.
		int root = xml.indexOf("<D:propertyupdate") + "<D:propertyupdate".length();
		String declarations = xml.substring(root, xml.indexOf('>', root));
		// This takes the text between the first <D:prop> and the first </D:prop>. The copy
		// therefore holds only the properties in that first prop element.
		String properties = xml.substring(xml.indexOf("<D:prop>") + "<D:prop>".length(), xml.indexOf("</D:prop>"));
		String body = "<?xml version=\"1.0\"?><D:multistatus" + declarations + "><D:response><D:href>http://srv/u/item.eml</D:href>"
				+ "<D:propstat><D:status>HTTP/1.1 200 OK</D:status><D:prop>" + properties + "</D:prop></D:propstat></D:response></D:multistatus>";

		// The target reads the same element names the source wrote, as it would from a PROPFIND
		// answer.
		target.applyProperties(MultiStatusTest.parse(body).getProperties());
		return target;
	}

	@Test
	void appointment() throws Exception
	{
		Appointment appointment = new Appointment();
		// The ampersand checks that the text is escaped on writing and unescaped on reading.
		appointment.setSubject("Plan & review");
		appointment.setStartDate(START);
		appointment.setEndDate(END);
		appointment.setBusyStatus(BusyStatus.TENTATIVE);
		appointment.setMeetingBusyStatus(BusyStatus.OUT_OF_OFFICE);
		appointment.setPrivate(true);
		appointment.setExceptionDate(new Date[] { START, END });
		appointment.setRecurrenceRule(new RecurrencePattern(RecurrenceType.WEEKLY, 2).getRule());
		// The value "a<b" checks the escape and unescape of one element inside a multi-valued
		// property.
		appointment.setKeywords(new String[] { "a<b", "c" });
		appointment.setContacts(new String[] { "Ann", "Bo" });

		Appointment read = roundTrip(appointment, new Appointment());

		assertEquals("Plan & review", read.getSubject());
		assertEquals(START, read.getStartDate());
		assertEquals(END, read.getEndDate());
		assertEquals(BusyStatus.TENTATIVE, read.getBusyStatus());
		assertEquals(BusyStatus.OUT_OF_OFFICE, read.getMeetingBusyStatus());
		assertTrue(read.isPrivate());
		assertArrayEquals(new Date[] { START, END }, read.getExceptionDate());
		// A weekly pattern with interval 2 is expected to give exactly this rule text, including
		// WKST=SU.
		assertArrayEquals(new String[] { "FREQ=WEEKLY;INTERVAL=2;WKST=SU" }, read.getRecurrenceRule());
		assertArrayEquals(new String[] { "a<b", "c" }, read.getKeywords());
		assertArrayEquals(new String[] { "Ann", "Bo" }, read.getContacts());
		// A sequence that was never set reads back as -1.
		assertEquals(-1, read.getSequence());

		// As the server answers a request for the property by its constant
		read.applyProperties(new Property[] { new Property(AppointmentPropertyName.REMINDER_OVERRIDE_DEFAULT, true) });
		assertTrue(read.isReminderOverrideDefault());
	}

	@Test
	void calendarMessageKeepsMeetingBusyStatusApart() throws Exception
	{
		CalendarMessage message = new CalendarMessage("Sync");
		message.setMeetingBusyStatus(BusyStatus.TENTATIVE);
		message.setStartDate(START);

		CalendarMessage read = roundTrip(message, new CalendarMessage());

		assertEquals(BusyStatus.TENTATIVE, read.getMeetingBusyStatus());
		assertEquals(START, read.getStartDate());
		assertEquals(-1, read.getSequence());
	}

	@Test
	void contact() throws Exception
	{
		Contact contact = new Contact();
		contact.setGivenName("Ann");
		contact.setEmail1("ann@example.org");
		contact.setBirthday(START);
		contact.setChildrensNames(new String[] { "Bo", "Cy & Di" });

		Contact read = roundTrip(contact, new Contact());

		assertEquals("Ann", read.getGivenName());
		assertEquals("ann@example.org", read.getEmail1());
		assertEquals(START, read.getBirthday());
		assertArrayEquals(new String[] { "Bo", "Cy & Di" }, read.getChildrensNames());
		// These fields were never set, so the getters must return their defaults: UNSPECIFIED,
		// MAP_TO_NONE, NO_ADDRESS and NONE.
		assertEquals(Gender.UNSPECIFIED, read.getGender());
		assertEquals(FileAsMappingID.MAP_TO_NONE, read.getFileAsID());
		assertEquals(MailingAddressID.NO_ADDRESS, read.getMailingAddressID());
		assertEquals(Sensitivity.NONE, read.getSensitivity());
	}

	@Test
	void task() throws Exception
	{
		Task task = new Task("Report");
		task.setStatus(TaskStatus.IN_PROGRESS);
		task.setPercentComplete(25);
		task.setDueDate(END);
		task.setComplete(true);
		task.setCompanies(new String[] { "Acme" });

		Task read = roundTrip(task, new Task());

		assertEquals("Report", read.getSubject());
		assertEquals(TaskStatus.IN_PROGRESS, read.getStatus());
		// The percentage 25 comes back as a float and is compared within 0.001.
		assertEquals(25f, read.getPercentComplete(), 0.001);
		assertEquals(END, read.getDueDate());
		assertTrue(read.isComplete());
		assertArrayEquals(new String[] { "Acme" }, read.getCompanies());

		read.applyProperties(new Property[] { new Property(TaskPropertyName.REMINDER_OVERRIDE_DEFAULT, true) });
		assertTrue(read.getReminderOverrideDefault());
	}

	@Test
	void message() throws Exception
	{
		byte[] rtf = "{\\rtf1 hello}".getBytes(StandardCharsets.US_ASCII);
		Message message = new Message();
		message.setSubject("Hi");
		message.setTo("\"Ann\" <ann@example.org>");
		message.setDate(START);
		message.setReadReceipt(true);
		message.setRequestDeliveryReport(true);
		message.setRequestNondeliveryReport(true);
		message.setRtfBody(rtf);

		Message read = roundTrip(message, new Message());

		assertEquals("Hi", read.getSubject());
		assertEquals("\"Ann\" <ann@example.org>", read.getTo());
		assertEquals(START, read.getDate());
		assertTrue(read.getReadReceipt());
		assertTrue(read.getRequestDeliveryReport());
		assertTrue(read.getRequestNondeliveryReport());
		// setRtfBody stores the bytes uncompressed (MELA), so reading them back gives the same
		// bytes.
		assertArrayEquals(rtf, read.getRtfBody());
	}

	@Test
	void rtfBodyHeaderIsLittleEndianWithCompressedRtfCrc() throws Exception
	{
		byte[] rtf = "{\\rtf1 hello}".getBytes(StandardCharsets.US_ASCII);
		Message message = new Message();
		message.setRtfBody(rtf);
		byte[] stored = SqlEscaper.decodeBinary(findRtf(message));

		// The CRC starts from 0 without final inversion: crc32(data) ^ crc32(zeros of that length)
		CRC32 data = new CRC32();
		data.update(rtf);
		CRC32 zeros = new CRC32();
		zeros.update(new byte[rtf.length]);
		long crc = data.getValue() ^ zeros.getValue();

		// The 13-byte RTF gives a compressed-size field of 13 + 12 = 25, counting the rest of the
		// header after that field. It then gives raw size 13, the type MELA and the CRC, each low
		// byte first.
		assertArrayEquals(new byte[] { (byte) (rtf.length + 12), 0, 0, 0, (byte) rtf.length, 0, 0, 0, 'M', 'E', 'L', 'A',
				(byte) crc, (byte) (crc >> 8), (byte) (crc >> 16), (byte) (crc >> 24) }, Arrays.copyOf(stored, 16));

		// As the server sends a compressed body (LZFu): the example of the compressed RTF format
		byte[] lzfu = hex("2d0000002b0000004c5a4675f1c5c7a703000a007263706731323542320af32068656c090020627705b06c647d0a800fa0");
		String body = "<?xml version=\"1.0\"?><a:multistatus xmlns:a=\"DAV:\" xmlns:p=\"http://schemas.microsoft.com/mapi/proptag/\"><a:response>"
				+ "<a:href>h</a:href><a:propstat><a:prop><p:x10090102>" + SqlEscaper.encodeBinary(lzfu) + "</p:x10090102></a:prop></a:propstat>"
				+ "</a:response></a:multistatus>";
		Message read = new Message();
		// The stored property name matches the one the Message reads as its RTF body, so
		// getRtfBody returns the decompressed text.
		read.applyProperties(MultiStatusTest.parse(body).getProperties());

		assertEquals("{\\rtf1\\ansi\\ansicpg1252\\pard hello world}\r\n", new String(read.getRtfBody(), StandardCharsets.US_ASCII));
	}

	/**
	 * Returns the value of the first property whose name equals RTF_BODY's name, or null when the
	 * item has none.
	 */
	private static String findRtf(Item item)
	{
		for (Property property : item.getAllProperties())
		{
			if (property.getName().equals(ItemPropertyName.RTF_BODY.getName()))
			{
				return property.getValue();
			}
		}
		return null;
	}

	/**
	 * Each pair of hex digits becomes one byte; parseInt gives 0 to 255, and the cast keeps the
	 * low eight bits.
	 */
	private static byte[] hex(String text)
	{
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	@Test
	void note() throws Exception
	{
		Note note = new Note("Buy milk");
		note.setColor(Color.BLUE);
		note.setWidth(200);

		Note read = roundTrip(note, new Note());

		// The Note constructor's text is read back through getBody.
		assertEquals("Buy milk", read.getBody());
		assertEquals(Color.BLUE, read.getColor());
		assertEquals(200, read.getWidth());
	}

	@Test
	void journal() throws Exception
	{
		Journal journal = new Journal("Call");
		journal.setStartDate(START);
		journal.setEndDate(END);
		journal.setType("Phone call");

		Journal read = roundTrip(journal, new Journal());

		assertEquals(START, read.getStartDate());
		assertEquals(END, read.getEndDate());
		assertEquals("Phone call", read.getType());
	}

	@Test
	void distributionList() throws Exception
	{
		DistributionList list = new DistributionList("Team");
		list.setName("Team list");
		DistributionList read = roundTrip(list, new DistributionList());

		assertEquals("Team", read.getSubject());
		assertEquals("Team list", read.getName());
		// No members were set, so an empty array comes back rather than null.
		assertEquals(0, read.getMembers().length);

		String body = "<?xml version=\"1.0\"?><a:multistatus xmlns:a=\"DAV:\" xmlns:m=\"http://schemas.microsoft.com/mapi/\" xmlns:c=\"xml:\">"
				+ "<a:response><a:href>h</a:href><a:propstat><a:prop><m:dlmembers><c:v>AAAA</c:v><c:v>BB+/</c:v></m:dlmembers>"
				+ "</a:prop></a:propstat></a:response></a:multistatus>";
		read.applyProperties(MultiStatusTest.parse(body).getProperties());

		// Each v element becomes one member string, kept as sent, with + and / left intact.
		assertArrayEquals(new String[] { "AAAA", "BB+/" }, read.getMembers());
	}
}
