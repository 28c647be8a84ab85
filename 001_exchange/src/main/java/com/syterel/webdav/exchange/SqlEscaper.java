package com.syterel.webdav.exchange;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * Turns values into the text placed in request bodies and back. Text going into XML is escaped
 * here; SQL quote doubling is left to the callers. Dates are written in UTC.
 */
final class SqlEscaper
{
	private static final Pattern ENTITY = Pattern.compile("&(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);");
	/**
	 * One v element of a multi-valued property, with or without a prefix and attributes, as the
	 * setters write it (<ns:v xmlns:ns="xml:">) or as PropertyListReader rebuilds it (<v>).
	 */
	private static final Pattern VALUE = Pattern.compile("<(?:[\\w.-]+:)?v(?:\\s[^>]*)?>(.*?)</(?:[\\w.-]+:)?v>|<(?:[\\w.-]+:)?v(?:\\s[^>]*)?/>", Pattern.DOTALL);
	private static final Charset UTF_16LE = Charset.forName("UTF-16LE");
	private static final Charset ASCII = Charset.forName("US-ASCII");
	/**
	 * The text a compressed RTF dictionary starts with.
	 */
	private static final String RTF_PRELOAD = "{\\rtf1\\ansi\\mac\\deff0\\deftab720{\\fonttbl;}{\\f0\\fnil \\froman \\fswiss \\fmodern \\fscript "
			+ "\\fdecor MS Sans SerifSymbolArialTimes New RomanCourier{\\colortbl\\red0\\green0\\blue0\r\n\\par \\pard\\plain\\f0\\fs20\\b\\i\\u\\tab\\tx";
	/**
	 * Provider UID of one-off entry ids.
	 */
	private static final byte[] ONE_OFF_PROVIDER = { (byte)0x81, 0x2B, 0x1F, (byte)0xA4, (byte)0xBE, (byte)0xA3, 0x10, 0x19, (byte)0x9D, 0x6E, 0x00, (byte)0xDD, 0x01, 0x0F, 0x54, 0x02 };

	private SqlEscaper()
	{
	}

	/**
	 * Escapes &amp;, &lt; and &gt; so the text can be placed into XML text. Null stays null.
	 */
	static String escape(String value)
	{
		if (value == null)
		{
			return null;
		}

		// & must be replaced first; replacing it later would double the & of &lt; and &gt;. Quote
		// characters are left as they are.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String escapeXml(String value)
	{
		return escape(value);
	}

	/**
	 * Replaces the XML entities (named and numeric) by their characters. Null stays null.
	 */
	static String unescape(String value)
	{
		// Text without & comes back as the same instance.
		if (value == null || value.indexOf('&') < 0)
		{
			return value;
		}

		Matcher matcher = ENTITY.matcher(value);
		StringBuffer result = new StringBuffer();

		while (matcher.find())
		{
			String entity = matcher.group(1);
			String text;

			if (entity.equals("amp"))
			{
				text = "&";
			}
			else if (entity.equals("lt"))
			{
				text = "<";
			}
			else if (entity.equals("gt"))
			{
				text = ">";
			}
			else if (entity.equals("quot"))
			{
				text = "\"";
			}
			else if (entity.equals("apos"))
			{
				text = "'";
			}
			else if (entity.startsWith("#x"))
			{
				// A code point above the Unicode range makes Character.toChars throw
				// IllegalArgumentException. Digits too long for an int make parseInt throw
				// NumberFormatException.
				text = new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
			}
			else
			{
				text = new String(Character.toChars(Integer.parseInt(entity.substring(1))));
			}

			// quoteReplacement keeps a decoded $ or backslash from being read as a group
			// reference.
			matcher.appendReplacement(result, Matcher.quoteReplacement(text));
		}

		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * Percent-encodes a name (UTF-8) for use as the last segment of an item URL.
	 */
	static String encodeUrlName(String name)
	{
		try
		{
			// URLEncoder does form encoding and writes a space as +, but a + in a path is literal.
			// Example: "a b+c" becomes a%20b%2Bc.
			return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	static String escapeFileName(String name)
	{
		return encodeUrlName(name);
	}

	/**
	 * Text of a dateTime.tz value, in UTC with milliseconds, e.g. 2005-01-05T15:00:00.000Z. Null
	 * stays null.
	 */
	static String formatDate(Date date)
	{
		return format(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	}

	/**
	 * Text placed into CAST("..." as 'dateTime'), in UTC, e.g. 2005-01-05T15:00:00Z.
	 */
	static String formatDateTime(Date date)
	{
		return format(date, "yyyy-MM-dd'T'HH:mm:ss'Z'");
	}

	private static String format(Date date, String pattern)
	{
		if (date == null)
		{
			return null;
		}

		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		// A new formatter on each call, because SimpleDateFormat is not thread-safe.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	/**
	 * Reads an ISO 8601 date (as formatDate writes it and the server sends dateTime.tz values;
	 * without a zone it is taken as UTC) or an RFC 1123 date (header dates,
	 * DAV:getlastmodified). Null or blank gives null; other text throws ParseException.
	 */
	static Date parseDate(String value) throws ParseException
	{
		if (value == null || value.trim().length() == 0)
		{
			return null;
		}

		String text = value.trim();

		try
		{
			// The UTC zone applies only when the text has no zone; a zone in the text wins.
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(text).toGregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US, null).getTime();
		}
		catch (IllegalArgumentException e)
		{
			// not ISO 8601, tried as RFC 1123 below
		}
		catch (DatatypeConfigurationException e)
		{
			throw new IllegalStateException(e);
		}

		try
		{
			// RFC 1123 form, e.g. Tue, 3 Jun 2008 11:05:30 GMT.
			return Date.from(ZonedDateTime.parse(text, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant());
		}
		catch (DateTimeParseException e)
		{
			// The message holds the untrimmed text, and the error offset is always 0.
			throw new ParseException("Unparseable date: \"" + value + "\"", 0);
		}
	}

	/**
	 * "1" and "true" (any case) are true; anything else, null included, is false.
	 */
	static boolean parseBoolean(String value)
	{
		return value != null && (value.trim().equals("1") || value.trim().equalsIgnoreCase("true"));
	}

	/**
	 * Splits a multi-valued property into its values, unescaped. Null or empty gives an empty
	 * array; text without v elements is one value.
	 */
	static String[] parseStringArray(String value)
	{
		if (value == null || value.length() == 0)
		{
			return new String[0];
		}

		List<String> values = new ArrayList<String>();
		Matcher matcher = VALUE.matcher(value);

		while (matcher.find())
		{
			// group(1) is null for the self-closing form, which gives an empty value.
			values.add(matcher.group(1) == null ? "" : unescape(matcher.group(1)));
		}

		if (values.isEmpty())
		{
			// Text with no v element is kept whole and is not unescaped.
			values.add(value);
		}

		return values.toArray(new String[values.size()]);
	}

	static String[] parseMultiValue(String value)
	{
		return parseStringArray(value);
	}

	static String[] parseList(String value)
	{
		return parseStringArray(value);
	}

	/**
	 * Decodes base64 text; line breaks and other characters outside the alphabet are skipped.
	 */
	static byte[] decodeBinary(String value)
	{
		return value == null ? null : Base64.getMimeDecoder().decode(value);
	}

	static byte[] decodeBytes(String value)
	{
		return decodeBinary(value);
	}

	/**
	 * Binary property text (bin.base64) as bytes.
	 */
	static byte[] toBytes(String value)
	{
		return decodeBinary(value);
	}

	static String encodeBinary(byte[] data)
	{
		return data == null ? null : Base64.getEncoder().encodeToString(data);
	}

	/**
	 * Reads a compressed RTF stream: its 16-byte header (compressed size, raw size, type, CRC,
	 * little-endian) and then either uncompressed (MELA) or compressed (LZFu) content. Returns the
	 * RTF bytes.
	 */
	static byte[] decompress(byte[] data)
	{
		ByteBuffer header = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		// The size field counts the bytes after itself, so the stream ends at that value + 4.
		// Example: a 13-byte MELA body has size 25 and ends at 29 = 16 + 13. The end is capped at
		// the array length.
		int end = Math.min(data.length, header.getInt(0) + 4);
		int rawSize = header.getInt(4);

		// Read little-endian, 0x414C454D is the bytes M E L A and 0x75465A4C is L Z F u.
		if (header.getInt(8) == 0x414C454D)
		{
			// The content is the rawSize bytes after the header, or fewer if the array is shorter.
			return Arrays.copyOfRange(data, 16, Math.min(data.length, 16 + rawSize));
		}
		else if (header.getInt(8) != 0x75465A4C)
		{
			throw new IllegalArgumentException("Unknown compressed RTF type.");
		}

		// LZFu: each control byte tells for its next 8 items (low bit first) a literal byte (0)
		// or a 2-byte reference (1) into a 4096-byte ring: 12-bit offset, 4-bit length - 2. A
		// reference to the write position ends the content.
		byte[] dictionary = new byte[4096];
		byte[] preload = RTF_PRELOAD.getBytes(ASCII);
		System.arraycopy(preload, 0, dictionary, 0, preload.length);
		// Writing continues right after the preload. Offsets are absolute ring positions, so early
		// references can copy preloaded text.
		int write = preload.length;
		// rawSize only presizes the buffer; a negative value from a bad header becomes 0.
		ByteArrayOutputStream output = new ByteArrayOutputStream(Math.max(rawSize, 0));
		int position = 16;

		while (position < end)
		{
			int control = data[position++] & 0xFF;

			// The position check stops in the middle of a group when input ends, so the unused
			// flag bits of the last control byte are ignored.
			for (int bit = 0; bit < 8 && position < end; bit++)
			{
				int offset = write;
				int length = 1;

				if ((control & (1 << bit)) != 0)
				{
					// A reference needs two bytes. If only one is left, the output so far is
					// returned.
					if (position + 1 >= end)
					{
						return output.toByteArray();
					}

					// Big-endian, unlike the header. Example: bytes 0x03 0x0A give offset 0x030 =
					// 48 and length 0xA + 2 = 12.
					int reference = ((data[position] & 0xFF) << 8) | (data[position + 1] & 0xFF);
					position += 2;
					offset = reference >>> 4;
					length = (reference & 0xF) + 2;

					// The comparison uses the write position before this reference copies
					// anything. A reference to it is the end marker, not a copy.
					if (offset == write)
					{
						return output.toByteArray();
					}
				}
				else
				{
					// The literal is stored at the write position first. The loop below then
					// copies it out as a length-1 reference to itself.
					dictionary[write] = data[position++];
				}

				for (int i = 0; i < length; i++)
				{
					// Copying byte by byte lets a reference overlap what it produces. An offset
					// one behind write with length 5 repeats that byte five times.
					byte value = dictionary[(offset + i) & 0xFFF];
					output.write(value);
					dictionary[write] = value;
					write = (write + 1) & 0xFFF;
				}
			}
		}

		return output.toByteArray();
	}

	/**
	 * Builds the verb stream (PidLidVerbStream) holding one voting verb per option, base64
	 * encoded.
	 */
	static String encodeVotingOptions(String[] options)
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Version 0x0102, then the verb count, both little-endian.
		writeShort(stream, 0x0102);
		writeInt(stream, options.length);

		for (int i = 0; i < options.length; i++)
		{
			// Characters outside ASCII become ?, and writeCounted keeps only the low byte of the
			// length, so a name must stay under 256 bytes.
			byte[] name = options[i].getBytes(ASCII);
			writeCounted(stream, name);
			writeCounted(stream, "IPM.Note".getBytes(ASCII));
			writeCounted(stream, new byte[0]);
			writeCounted(stream, name);
			writeInt(stream, 0);
			stream.write(0);
			// fUseUSHeaders, internal value, send behaviour, internal value, verb id, internal value
			int[] values = { 0, 1, 2, 2, i + 1, -1 };

			// Verb ids run from 1 in option order; the third option gets 3.
			for (int j = 0; j < values.length; j++)
			{
				writeInt(stream, values[j]);
			}
		}

		// Unicode forms of the option names follow
		writeShort(stream, 0x0104);

		for (int i = 0; i < options.length; i++)
		{
			for (int j = 0; j < 2; j++)
			{
				// The count is UTF-16 chars, not bytes: "Yes" writes 3, then 6 bytes. Each name is
				// written twice.
				stream.write(options[i].length());
				byte[] name = options[i].getBytes(UTF_16LE);
				stream.write(name, 0, name.length);
			}
		}

		return encodeBinary(stream.toByteArray());
	}

	/**
	 * Splits a recipient header (comma separated, commas inside quotes or angle brackets kept)
	 * into addresses. An address without a display name takes the one at the same position in
	 * displayNames ("; " separated, as PR_DISPLAY_TO holds them). Null gives an empty list.
	 */
	static List<EmailAddress> parseAddresses(String value, String displayNames)
	{
		List<EmailAddress> addresses = new ArrayList<EmailAddress>();

		if (value == null)
		{
			return addresses;
		}

		// Split on ';' and trimmed where used, so "Ann; Bo" gives Ann and Bo.
		String[] names = displayNames == null ? new String[0] : displayNames.split(";");
		List<String> parts = new ArrayList<String>();
		boolean quoted = false;
		int depth = 0;
		int start = 0;

		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);

			if (c == '"')
			{
				quoted = !quoted;
			}
			else if (c == '<' && !quoted)
			{
				depth++;
			}
			else if (c == '>' && !quoted && depth > 0)
			{
				depth--;
			}
			else if (c == ',' && !quoted && depth == 0)
			{
				parts.add(value.substring(start, i));
				start = i + 1;
			}
		}

		// The text after the last comma. A trailing comma gives an empty part, which is skipped
		// below.
		parts.add(value.substring(start));

		for (int i = 0; i < parts.size(); i++)
		{
			if (parts.get(i).trim().length() == 0)
			{
				continue;
			}

			EmailAddress address = new EmailAddress(parts.get(i));

			// Names are matched by the index among the kept addresses, so skipped empty parts do
			// not shift them. A name is used only when the display name equals the address.
			if (address.getDisplayName().equals(address.getAddress()) && addresses.size() < names.length && names[addresses.size()].trim().length() > 0)
			{
				address.setDisplayName(names[addresses.size()].trim());
			}

			addresses.add(address);
		}

		return addresses;
	}

	/**
	 * One-off entry id of an SMTP address (Unicode strings: display name, address type,
	 * address).
	 */
	static byte[] createEntryId(String address)
	{
		// Layout: 4 zero flag bytes, the 16-byte provider UID, version 0 as 2 bytes, 2 flag bytes,
		// then three NUL-terminated UTF-16LE strings.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		writeInt(stream, 0);
		stream.write(ONE_OFF_PROVIDER, 0, ONE_OFF_PROVIDER.length);
		writeShort(stream, 0);
		// Unicode strings, no rich text
		stream.write(0x01);
		stream.write(0x80);
		String[] strings = { address, "SMTP", address };

		for (int i = 0; i < strings.length; i++)
		{
			byte[] text = (strings[i] + "\0").getBytes(UTF_16LE);
			stream.write(text, 0, text.length);
		}

		return stream.toByteArray();
	}

	private static void writeCounted(ByteArrayOutputStream stream, byte[] text)
	{
		// write(int) keeps only the low 8 bits of the length.
		stream.write(text.length);
		stream.write(text, 0, text.length);
	}

	private static void writeShort(ByteArrayOutputStream stream, int value)
	{
		// Low byte first; write drops the upper bits, so no mask is needed. Example: 0x0102 writes
		// 02 01.
		stream.write(value);
		stream.write(value >>> 8);
	}

	private static void writeInt(ByteArrayOutputStream stream, int value)
	{
		writeShort(stream, value);
		writeShort(stream, value >>> 16);
	}
}
