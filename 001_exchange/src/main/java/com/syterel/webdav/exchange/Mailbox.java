/*
 * Builds a mailbox's folder URLs from the multistatus body of a PROPFIND. The constructor reads
 * the whole stream into bytes, lets MultiStatus parse it, and stores each httpmail property with a
 * non-empty value in the field that its name selects. The getters return those strings unchanged,
 * or null for a folder the answer did not name.
 */
package com.syterel.webdav.exchange;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLStreamException;

/**
 * The URLs of a mailbox's folders, read from the multistatus answer to the PROPFIND of the
 * httpmail folder properties. A folder the server does not name stays null.
 */
public class Mailbox
{
	private static final String HTTPMAIL = "urn:schemas:httpmail:";

	private String calendar;
	private String contacts;
	private String drafts;
	private String inbox;
	private String journal;
	private String notes;
	private String tasks;
	private String mailSubmission;
	private String root;

	Mailbox(InputStream stream) throws IOException, XMLStreamException
	{
		Property[] properties = new MultiStatus(WebdavClient.readBytes(stream)).getProperties();

		for (int i = 0; i < properties.length; i++)
		{
			String name = properties[i].getName();
			String value = properties[i].getValue();

			// Properties in other namespaces and null or empty values are skipped, so an unnamed
			// folder stays null rather than becoming an empty string. If a name occurs twice, the
			// later value overwrites the earlier one.
			if (!HTTPMAIL.equals(properties[i].getNamespace()) || value == null || value.length() == 0)
			{
				continue;
			}

			if (name.equals("calendar"))
			{
				calendar = value;
			}
			else if (name.equals("contacts"))
			{
				contacts = value;
			}
			else if (name.equals("drafts"))
			{
				drafts = value;
			}
			else if (name.equals("inbox"))
			{
				inbox = value;
			}
			else if (name.equals("journal"))
			{
				journal = value;
			}
			else if (name.equals("notes"))
			{
				notes = value;
			}
			else if (name.equals("tasks"))
			{
				tasks = value;
			}
			else if (name.equals("sendmsg"))
			{
				// The server's name for this property is sendmsg, but callers read it through
				// getMailSubmission.
				mailSubmission = value;
			}
			else if (name.equals("msgfolderroot"))
			{
				// Likewise, msgfolderroot is the name that getRoot answers for.
				root = value;
			}
		}
	}

	public String getCalendar()
	{
		return calendar;
	}

	public String getContacts()
	{
		return contacts;
	}

	public String getDrafts()
	{
		return drafts;
	}

	public String getInbox()
	{
		return inbox;
	}

	public String getJournal()
	{
		return journal;
	}

	public String getNotes()
	{
		return notes;
	}

	public String getTasks()
	{
		return tasks;
	}

	public String getMailSubmission()
	{
		return mailSubmission;
	}

	public String getRoot()
	{
		return root;
	}
}
