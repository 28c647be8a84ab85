/*
 * Checks the SQL text built by SqlQuery and its clauses, by Condition, Like and Cast, and the XML
 * written by RowRange and UrlRange. asSent wraps the toSql output in a D:sql element and reads it
 * back with StAX, so each assertion compares the text after XML unescaping. A raw & or < would
 * make that parse fail. For that reason toSql must emit these characters escaped, while the
 * expected strings show them plain.
 */
package com.syterel.webdav.exchange;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.Date;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import org.junit.jupiter.api.Test;

class SqlQueryTest
{
	/**
	 * Expected rendering of ItemPropertyName.SUBJECT: the full quoted name, not an httpmail name.
	 */
	private static final String SUBJECT = "\"http://schemas.microsoft.com/mapi/subject\"";

	/** The SQL text as the server reads it from the D:sql element of the SEARCH body. */
	private static String asSent(ISql sql) throws Exception
	{
		XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(new StringReader("<D:sql xmlns:D=\"DAV:\">" + sql.toSql() + "</D:sql>"));
		// Steps from the document start to the D:sql start element, the position getElementText
		// needs.
		reader.next();
		return reader.getElementText();
	}

	@Test
	void buildsSearchQuery() throws Exception
	{
		Where where = new Where();
		where.add(new Condition(DavPropertyName.CONTENT_CLASS, Operator.EQUALS, "urn:content-classes:message"));
		where.add(new Like(ItemPropertyName.SUBJECT, "R&D"));
		SqlQuery query = new SqlQuery(new Select(new PropertyName[] { DavPropertyName.DISPLAY_NAME, ItemPropertyName.SUBJECT }),
				new From("http://srv/exchange/u/Inbox", Scope.SHALLOW), where, new OrderBy(DavPropertyName.DISPLAY_NAME, Order.ASC),
				new GroupBy(DavPropertyName.CONTENT_CLASS));

		// Like wraps R&D in % on both sides. The doubled space before ORDER BY is part of the
		// expected text.
		assertEquals("SELECT \"DAV:displayname\"," + SUBJECT + " FROM SCOPE('shallow traversal of \"http://srv/exchange/u/Inbox\"')"
				+ " WHERE \"DAV:contentclass\" = 'urn:content-classes:message' AND " + SUBJECT + " LIKE '%R&D%'  ORDER BY \"DAV:displayname\" ASC"
				+ " GROUP BY \"DAV:contentclass\"", asSent(query));
		// A comma-separated row list becomes one range element per entry.
		assertEquals("<range type=\"row\">0-9</range><range type=\"row\">15</range>", new RowRange("0-9,15").toString());
		// toString is checked directly, without asSent, so the URL is seen still escaped as &amp;
		// and &lt;...&gt;.
		assertEquals("<range type=\"url\" rows=\"5\">/a?b=1&amp;c=&lt;d&gt;</range>", new UrlRange("/a?b=1&c=<d>", 5).toString());
	}

	@Test
	void conditionsQuoteAndEscapeValues() throws Exception
	{
		// The single quote in the value is doubled inside the quoted literal.
		assertEquals(SUBJECT + " = 'O''Brien <x>'", asSent(new Condition(ItemPropertyName.SUBJECT, Operator.EQUALS, "O'Brien <x>")));
		assertEquals("\"DAV:x\" = 'it''s & more'", asSent(new Condition("DAV:x", Operator.EQUALS, "it's & more")));
		// A value that already contains % gets no added % around it, unlike R&D above.
		assertEquals(SUBJECT + " LIKE 'a''b%'", asSent(new Like(ItemPropertyName.SUBJECT, "a'b%")));
		// Date(3600000L) is one hour past the epoch, so it renders as 01:00:00Z. The cast uses a
		// lowercase "as".
		assertEquals("\"DAV:getlastmodified\" <  CAST(\"1970-01-01T01:00:00Z\" as 'dateTime')",
				asSent(new Condition(DavPropertyName.GET_LAST_MODIFIED, Operator.LESS_THEN, new Date(3600000L))));
		assertEquals("\"DAV:isfolder\" IS NULL", asSent(new Condition(DavPropertyName.IS_FOLDER, Operator.IS_NULL)));
		// A Cast operand renders its property name inside CAST(... AS 'dateTime') with an
		// uppercase AS, not as a quoted literal.
		assertEquals("\"DAV:creationdate\" > CAST(\"urn:schemas:calendar:dtstart\" AS 'dateTime')",
				asSent(new Condition(DavPropertyName.CREATION_DATE, Operator.GREATER_THEN, new Cast(AppointmentPropertyName.START_DATE, "dateTime"))));
	}

	@Test
	void whereJoinsOperators() throws Exception
	{
		// The leading OR and the trailing OR have nothing to join, so they are dropped. The two
		// conditions added back to back get an AND between them.
		Where where = new Where();
		where.add(LogicalOperator.OR);
		where.add(new Condition(DavPropertyName.IS_FOLDER, Operator.EQUALS, true));
		where.add(LogicalOperator.AND);
		where.add(LogicalOperator.NOT);
		where.add(new Condition(DavPropertyName.IS_HIDDEN, Operator.EQUALS, 1));
		where.add(new Condition(DavPropertyName.CONTENT_CLASS, Operator.IS_NOT_NULL));
		where.add(LogicalOperator.OR);

		// Booleans and numbers stay unquoted, and the text ends with a space.
		assertEquals("WHERE \"DAV:isfolder\" = true AND NOT \"DAV:ishidden\" = 1 AND \"DAV:contentclass\" IS NOT NULL ", where.toSql());
		// An empty Where, and a query whose From is null, both render as empty strings.
		assertEquals("", new Where().toSql());
		assertEquals("", new SqlQuery(new Select(), null).toSql());
		// An empty Select becomes *, and several From paths are each quoted and joined by commas.
		assertEquals("SELECT * FROM \"/a\",\"/b\"", new SqlQuery(new Select(), new From(new String[] { "/a", "/b" })).toSql());
	}
}
