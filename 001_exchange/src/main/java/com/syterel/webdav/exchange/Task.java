package com.syterel.webdav.exchange;

import java.text.ParseException;
import java.util.Date;

/**
 * A task item that keeps its properties as typed fields. Most setters write both an outer XML
 * fragment and a plain value, so the two stay in step whenever a setter is used.
 */
public class Task extends Item
{
	/**
	 * Each field pairs a property name with its namespace. These pairs must match the matching
	 * constants in TaskPropertyName and the element names written in the setters' XML, or reads
	 * and writes will address different properties.
	 */
	private Property status = new Property("0x8101", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property percentComplete = new Property("0x8102", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property teamTask = new Property("0x8103", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property startDate = new Property("0x8104", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property dueDate = new Property("0x8105", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property dateCompleted = new Property("0x810F", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property actualWork = new Property("0x8110", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property totalWork = new Property("0x8111", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property complete = new Property("0x811C", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property owner = new Property("0x811F", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property recurring = new Property("0x8126", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property reminderTime = new Property("0x8502", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property reminderSet = new Property("0x8503", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property reminderOverrideDefault = new Property("0x851C", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property reminderPlaySound = new Property("0x851E", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	/**
	 * Unlike most task fields, this one, companies, priority and to are addressed by a name in a
	 * plain namespace rather than by a numeric id.
	 */
	private Property reminderSoundFile = new Property("reminderfileparam", "http://schemas.microsoft.com/mapi/");
	private Property commonStart = new Property("0x8516", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property commonEnd = new Property("0x8517", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property companies = new Property("companies", "http://schemas.microsoft.com/mapi/");
	private Property priority = new Property("x-priority-long", "http://schemas.microsoft.com/exchange/");
	private Property to = new Property("to", "urn:schemas:mailheader:");
	private Property delegationState = new Property("0x812A", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property hasAttachment = new Property("hasattachment", "urn:schemas:httpmail:");
	private Property recurrencePattern = new Property("0x8116", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	/**
	 * This property is set only from setRecurring, and only through setValue, so it gets no outer
	 * XML here.
	 */
	private Property recurrenceFlag = new Property("x10800003", "http://schemas.microsoft.com/mapi/proptag/");
	private Property sideEffects = new Property("0x8510", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	private Property nonCurrent = new Property("0x8109", "http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/");
	private Property flagDueBy = new Property("0x8560", "http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/");
	
	/**
	 * Constructor of a new empty Task object.
	 * 
	 */
	public Task()
	{
		super();
		
		// this property is created but not kept
		new Property("percentcomplete", "http://schemas.microsoft.com/exchange/tasks/");
		
		// The message class is set after super() so that it overrides whatever the base
		// constructor leaves in place.
		setMessageClass("IPM.Task");
	}
	
	/**
     * Constructs a task object and sets specified subject.
     * 
	 * @param subject subject of task object
	 */
	public Task(String subject)
	{
		// Chaining to the no-argument constructor keeps the message class set before the subject.
		this();

		setSubject(subject);
	}

	@Override
	public Property[] getAllProperties()
	{
		// The base properties go second, so task properties come first in the combined array.
		Property[] properties = super.getAllProperties();
		
		return addProperties(new Property[] { status, 
												percentComplete, 
												teamTask, 
												startDate, 
												dueDate, 
												dateCompleted, 
												actualWork, 
												totalWork, 
												complete, 
												owner, 
												recurring, 
												reminderTime, 
												reminderSet, 
												reminderPlaySound,
												reminderSoundFile,
												reminderOverrideDefault,
							                    commonStart,
							                    commonEnd,
							                    companies,
                                                priority,
												to,
												delegationState,
												hasAttachment,
												recurrencePattern,
												recurrenceFlag,
												sideEffects,
												nonCurrent,
												flagDueBy}, properties);
	}
	
	/**
     * Returns status of a task. Known values are OPEN, IN_PROGRESS, COMPLETED, WAITING and DEFERRED.
     * 
	 * @return the task status
	 */
	public TaskStatus getStatus()
	{
		// This assumes the status value is never null; a null value throws NullPointerException
		// here. Any value other than "0" to "3", including an empty string, reads as DEFERRED.
		String value = status.getValue();
		
		if (value.equals("0"))
		{
			return TaskStatus.OPEN;
		}
		else if (value.equals("1"))
		{
			return TaskStatus.IN_PROGRESS;
		}
		else if (value.equals("2"))
		{
			return TaskStatus.COMPLETED;
		}
		else if (value.equals("3"))
		{
			return TaskStatus.WAITING;
		}
		else
		{
			return TaskStatus.DEFERRED;
		}
	}
	
	/**
     * Sets status of a task. Known values are OPEN, IN_PROGRESS, COMPLETED, WAITING and DEFERRED.
     * 
	 * @param newStatus the task status
	 */
	public void setStatus(TaskStatus newStatus)
	{
		// DEFERRED and null both map to "4", which the getter reads back as DEFERRED.
		String value = "0";
		
		if (newStatus == TaskStatus.OPEN)
		{
			value = "0";
		}
		else if (newStatus == TaskStatus.IN_PROGRESS)
		{
			value = "1";
		}
		else if (newStatus == TaskStatus.COMPLETED)
		{
			value = "2";
		}
		else if (newStatus == TaskStatus.WAITING)
		{
			value = "3";
		}
		else 
		{
			value = "4";
		}
		
		// The element name and namespace here must match the status field. The b:dt attribute
		// gives the server the value type.
		status.setOuterXml( "<h11:0x8101 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + value + "</h11:0x8101>" );
		status.setValue(value);
	}

	/**
     * Returns percent complete. Known value range is 0 - 100.
     * 
	 * @return the percent complete
	 */
	public float getPercentComplete()
	{
		if (percentComplete.getValue() != null && percentComplete.getValue().length() > 0)
		{
			// The value is stored as a fraction, so it is scaled back here; a stored "0.25"
			// returns 25.0. A value that is not a number throws NumberFormatException.
			return Float.parseFloat(percentComplete.getValue()) * 100;
		}
		
		return 0;
	}
	
	/**
     * Sets percent complete. Known value range is 0 - 100.
     * 
	 * @param percent the percent complete
	 */
	public void setPercentComplete(float percent)
	{
		// The range check runs before any state changes, so a rejected value leaves the property
		// as it was.
		if (percent < 0 || percent > 100)
		{
			throw new IllegalArgumentException("Percent complete must be a number between 0 and 100.");
		}
	
		// Dividing by 100 stores a fraction, for example 25 becomes "0.25". This is the inverse of
		// the scaling in getPercentComplete.
		float newPercent = percent / 100;
		
		String value = Float.toString(newPercent);

		percentComplete.setOuterXml( "<h11:0x8102 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"float\">" + value + "</h11:0x8102>" );
		percentComplete.setValue(value);
	}

	/**
     * Returns team task flag.
     * 
	 * @return true if team task; otherwise false
	 */
	public boolean isTeamTask()
	{
		return SqlEscaper.parseBoolean(teamTask.getValue());
	}
	
	/**
     * Sets team task flag.
     * 
	 * @param isTeam true if team task; otherwise false
	 */
	public void setTeamTask(boolean isTeam)
	{
		// Booleans are written as "1" or "0", the form the matching getter parses.
		String value = "";
		
		if(isTeam)
		{
			value = "1";
		}
		else
		{
			value = "0";
		}

		teamTask.setOuterXml( "<h11:0x8103 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</h11:0x8103>" );
		teamTask.setValue(value);
	}

	/**
     * Returns task start date.
     * 
	 * @return the task start date
	 * @exception ParseException if the date string cannot be parsed
	 */
	public Date getStartDate() throws ParseException
	{
		return SqlEscaper.parseDate(startDate.getValue());
	}

	/**
     * Sets task start date.
     * 
	 * @param date the task start date
	 */
	public void setStartDate(Date date)
	{
		// The same formatter is used by every date setter, so the getters can parse what they
		// write back.
		String value = SqlEscaper.formatDate(date);
		startDate.setOuterXml( "<h11:0x8104 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">" + value + "</h11:0x8104>" );
		startDate.setValue(value);
	}
	
	/**
     * Returns task due date.
     * 
	 * @return the task due date
	 * @exception ParseException if the date string cannot be parsed
	 */
	public Date getDueDate() throws ParseException
	{
		return SqlEscaper.parseDate(dueDate.getValue());
	}

	/**
     * Sets task due date.
     * 
	 * @param date the task due date
	 */
	public void setDueDate(Date date)
	{
		String value = SqlEscaper.formatDate(date);
		dueDate.setOuterXml( "<h11:0x8105 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">" + value + "</h11:0x8105>" );
		dueDate.setValue(value);
	}
	
	/**
     * Returns task date completed.
     * 
	 * @return the task date completed
	 * @exception ParseException if the date string cannot be parsed
	 */
	public Date getDateCompleted() throws ParseException
	{
		return SqlEscaper.parseDate(dateCompleted.getValue());
	}

	/**
     * Sets task date completed.
     * 
	 * @param date the task date completed
	 */
	public void setDateCompleted(Date date)
	{
		String value = SqlEscaper.formatDate(date);
		dateCompleted.setOuterXml( "<h11:0x810F xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">" + value + "</h11:0x810F>" );
		dateCompleted.setValue(value);
	}

	/**
     * Returns actual work, or -1 if not set.
     * 
	 * @return the actual work
	 */
	public int getActualWork()
	{
		// An unset or empty value returns -1, so a stored zero still reads as 0 rather than as
		// unset.
		if (actualWork.getValue() != null && actualWork.getValue().length() > 0)
		{
			return Integer.parseInt(actualWork.getValue());
		}

		return -1;
	}
	
	/**
     * Sets actual work.
     * 
	 * @param minutes the actual work
	 */
	public void setActualWork(int minutes)
	{
		String value = Integer.toString(minutes);
		actualWork.setOuterXml( "<h11:0x8110 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + value + "</h11:0x8110>" );
		actualWork.setValue(value);
	}
	
	/**
     * Returns total work, or -1 if not set.
     * 
	 * @return the total work
	 */
	public int getTotalWork()
	{
		if (totalWork.getValue() != null && totalWork.getValue().length() > 0)
		{
			return Integer.parseInt(totalWork.getValue());
		}

		return -1;
	}	
	
	/**
     * Sets total work.
     * 
	 * @param minutes the total work
	 */
	public void setTotalWork(int minutes)
	{
		String value = Integer.toString(minutes);
		totalWork.setOuterXml( "<h11:0x8111 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + value + "</h11:0x8111>" );
		totalWork.setValue(value);
	}

	/**
     * Returns complete flag.
     * 
	 * @return true if complete; otherwise false
	 */
	public boolean isComplete()
	{
		return SqlEscaper.parseBoolean(complete.getValue());
	}
	
	/**
     * Sets complete flag.
     * 
	 * @param isComplete true if complete; otherwise false
	 */
	public void setComplete(boolean isComplete)
	{
		String value = "";
		
		if(isComplete)
		{
			value = "1";
		}
		else
		{
			value = "0";
		}

		complete.setOuterXml( "<h11:0x811C xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</h11:0x811C>" );
		complete.setValue(value);
	}


	/**
     * Returns owner name.
     * 
	 * @return the owner name
	 */
	public String getOwner()
	{
		return owner.getValue();
	}

	/**
     * Sets owner name.
     * 
	 * @param name the owner name
	 */
	public void setOwner(String name)
	{
		// Only the plain value is set here; no outer XML is built, unlike the typed setters.
		owner.setValue(name);
	}

	/**
     * Returns recurring flag.
     * 
	 * @return true if recurring; otherwise false
	 */
	public boolean isRecurring()
	{
		return SqlEscaper.parseBoolean(recurring.getValue());
	}
	
	/**
     * Sets recurring flag.
     * 
	 * @param isRecurring true if recurring; otherwise false
	 */
	public void setRecurring(boolean isRecurring)
	{
		String value = "";
		
		if(isRecurring)
		{
			value = "1";
			// A recurring task also sets the recurrence flag and side effects together. Turning
			// recurrence off leaves both of those unchanged.
			recurrenceFlag.setValue("1281");
			setSideEffects(3441);
		}
		else
		{
			value = "0";
		}

		recurring.setOuterXml( "<h11:0x8126 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</h11:0x8126>" );
		recurring.setValue(value);
	}
	
	/**
     * Returns reminder time.
     * 
	 * @return the reminder time
	 * @exception ParseException if the date string cannot be parsed
	 */
	public Date getReminderTime() throws ParseException
	{
		return SqlEscaper.parseDate(reminderTime.getValue());
	}
	
	/**
     * Sets reminder time.
     * 
	 * @param date the reminder time
	 */
	public void setReminderTime(Date date)
	{
		String value = SqlEscaper.formatDate(date);
		reminderTime.setOuterXml( "<h11:0x8502 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">" + value + "</h11:0x8502>" );
		reminderTime.setValue(value);
	}
	
	/**
     * Returns flag due by.
     * 
	 * @return the due date of the flag
	 * @exception ParseException if the date string cannot be parsed
	 */
	public Date getFlagDueBy() throws ParseException
	{
		return SqlEscaper.parseDate(flagDueBy.getValue());
	}
	
	/**
     * Sets flag due by.
     * 
	 * @param date the due date of the flag
	 */
	public void setFlagDueBy(Date date)
	{
		String value = SqlEscaper.formatDate(date);
		flagDueBy.setOuterXml( "<h11:0x8560 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">" + value + "</h11:0x8560>" );
		flagDueBy.setValue(value);
	}
	
	/**
     * Returns reminder set flag.
     * 
	 * @return true if reminder set; otherwise false
	 */
	public boolean isReminderSet()
	{
		return SqlEscaper.parseBoolean(reminderSet.getValue());
	}
	
	/**
     * Sets reminder set flag.
     * 
	 * @param isSet true if reminder is set; otherwise false
	 */
	public void setReminderSet(boolean isSet)
	{
		String value = "";
		
		if(isSet)
		{
			value = "1";
		}
		else
		{
			value = "0";
		}

		reminderSet.setOuterXml( "<h11:0x8503 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</h11:0x8503>" );
		reminderSet.setValue(value);
	}
	
	/**
     * Returns override default flag.
     * 
	 * @return true if override default; otherwise false
	 */
	public boolean getReminderOverrideDefault()
	{
		return SqlEscaper.parseBoolean(reminderOverrideDefault.getValue());
	}
	
	/**
     * Sets override default flag.
     * 
	 * @param override true if override default; otherwise false
	 */
	public void setReminderOverrideDefault(boolean override)
	{
		// Only the plain value is set here; no outer XML is built for this property.
		if(override)
		{
			reminderOverrideDefault.setValue("1");
		}
		else
		{
			reminderOverrideDefault.setValue("0");
		}
	}

	/**
     * Returns play sound flag.
     * 
	 * @return true if play sound; otherwise false
	 */
	public boolean getReminderPlaySound()
	{
		return SqlEscaper.parseBoolean(reminderPlaySound.getValue());
	}
	
	/**
     * Sets play sound flag.
     * 
	 * @param playSound true if play sound; otherwise false
	 */
	public void setReminderPlaySound(boolean playSound)
	{
		String value = "";
		
		if(playSound)
		{
			value = "1";
		}
		else
		{
			value = "0";
		}

		reminderPlaySound.setOuterXml( "<h11:0x851E xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</h11:0x851E>" );
		reminderPlaySound.setValue(value);
	}
	
	/**
     * Returns sound file.
     * 
	 * @return the sound file
	 */
	public String getReminderSoundFile()
	{
		return reminderSoundFile.getValue();
	}
	
	/**
     * Sets sound file.
     * 
	 * @param soundFile the sound file
	 */
	public void setReminderSoundFile(String soundFile)
	{
		reminderSoundFile.setValue(soundFile);
	}
	
	/**
     * Returns common start date.
     * 
	 * @return common start date
	 * @exception ParseException if the date string cannot be parsed
	 */
	public Date getCommonStart() throws ParseException 
	{
   		return SqlEscaper.parseDate(commonStart.getValue());
	}
	
	/**
     * Sets common start date.
     * 
	 * @param date common start date
	 */
	public void setCommonStart(Date date) 
	{
		String value = SqlEscaper.formatDate(date);
		commonStart.setOuterXml( "<h11:0x8516 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">" + value + "</h11:0x8516>" );
		commonStart.setValue(value);
    }

	/**
     * Returns common end date.
     * 
	 * @return common end date
	 * @exception ParseException if the date string cannot be parsed
	 */
	public Date getCommonEnd() throws ParseException 
	{
   		return SqlEscaper.parseDate(commonEnd.getValue());
	}
	
	/**
     * Sets common end date.
     * 
	 * @param date common end date
	 */
	public void setCommonEnd(Date date) 
	{
		String value = SqlEscaper.formatDate(date);
		commonEnd.setOuterXml( "<h11:0x8517 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"dateTime.tz\">" + value + "</h11:0x8517>" );
		commonEnd.setValue(value);
    }
	
	/**
     * Returns an array of Strings contains the list of companies associated with this task.
     * 
	 * @return the array of companies
	 */
	public String[] getCompanies()
	{
		return SqlEscaper.parseMultiValue(companies.getValue());
	}
	
	/**
     * Sets an array of Strings contains the list of companies associated with this task.
     * 
	 * @param value the array of companies
	 */
	public void setCompanies(String[] value)
	{
		// A null or empty array leaves the companies property unchanged, so it cannot be used to
		// clear it.
		if(value != null && value.length > 0)
		{
			String propertyXml = "<K:companies xmlns:K=\"http://schemas.microsoft.com/mapi/\">";
		
			String valuePart = "";

			// Each entry is escaped once, and the same fragment goes into both the outer XML and
			// the value string, so the two always agree.
			for(int i = 0; i < value.length; i++)
            {
				String escapedValue = SqlEscaper.escapeXml(value[i]);
				valuePart += "<nscompanies:v xmlns:nscompanies=\"xml:\">" + escapedValue + "</nscompanies:v>";
            	propertyXml += "<nscompanies:v xmlns:nscompanies=\"xml:\">" + escapedValue + "</nscompanies:v>";
            }

			propertyXml += "</K:companies>";

			companies.setOuterXml(propertyXml);
			companies.setValue(valuePart);
        }
    }
	
	public Importance getPriority()
	{
		// Priority is converted in both directions by ValueCodec rather than by a local mapping.
		return ValueCodec.parseImportance(priority.getValue());
	}

	public void setPriority(Importance value)
	{
		priority.setValue(ValueCodec.formatImportance(value));
	}
	
	/**
     * Returns recipient of a task.
     * 
	 * @return the recipient
	 */
	public String getTo()
	{
		return to.getValue();
	}

	/**
     * Sets recipient of a task.
     * 
	 * @param value the recipient
	 */
	public void setTo(String value)
	{
		to.setValue(value);
	}
	
	/**
     * Returns delegation state of a task. Known values are UPDATED, WAIT, ACCEPTED and DECLINED.
     * 
	 * @return the task delegation state
	 */
	public DelegationState getDelegationState()
	{
		// As with status, a null value throws here. Any value other than "0" to "2" reads as
		// DECLINED.
		String value = delegationState.getValue();
		
		if (value.equals("0"))
		{
			return DelegationState.UPDATED;
		}
		else if (value.equals("1"))
		{
			return DelegationState.WAIT;
		}
		else if (value.equals("2"))
		{
			return DelegationState.ACCEPTED;
		}
		else
		{
			return DelegationState.DECLINED;
		}
	}
	
	/**
     * Sets delegation state of a task. Known values are UPDATED, WAIT, ACCEPTED and DECLINED.
     * 
	 * @param newDelegationState the task delegation state
	 */
	public void setDelegationState(DelegationState newDelegationState)
	{
		// DECLINED and null both map to "3".
		String value = "0";
		
		if (newDelegationState == DelegationState.UPDATED)
		{
			value = "0";
		}
		else if (newDelegationState == DelegationState.WAIT)
		{
			value = "1";
		}
		else if (newDelegationState == DelegationState.ACCEPTED)
		{
			value = "2";
		}
		else 
		{
			value = "3";
		}
		
		delegationState.setOuterXml( "<h11:0x812A xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + value + "</h11:0x812A>" );
		delegationState.setValue(value);
	}
	
	/**
     * Returns flag if the item has at least one attachment.
     * 
	 * @return true if the item has at least one attachment; otherwise false
	 */
	public boolean hasAttachment()
	{
		return SqlEscaper.parseBoolean(hasAttachment.getValue());
	}
	
	/**
	 * Returns the side effects value, or -1 if not set.
	 * 
	 * @return the side effects value
	 */
	public int getSideEffects()
	{
		// An unset or empty value returns -1, the same convention the work getters use.
		if (sideEffects.getValue() != null && sideEffects.getValue().length() > 0)
		{
			return Integer.parseInt(sideEffects.getValue());
		}

		return -1;
	}
	
	/**
	 * Sets the side effects value.
	 * 
	 * @param value the side effects value
	 */
	public void setSideEffects(int value)
	{
		String stringValue = Integer.toString(value);
		sideEffects.setOuterXml( "<h11:0x8510 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062008-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"int\">" + stringValue + "</h11:0x8510>" );
		sideEffects.setValue(stringValue);
	}
	
	/**
	 * Returns non current flag.
	 * 
	 * @return true if non current; otherwise false
	 */
	public boolean isNonCurrent()
	{
		return SqlEscaper.parseBoolean(nonCurrent.getValue());
	}

	/**
	 * Sets non current flag.
	 * 
	 * @param isNonCurrent the non current flag
	 */
	public void setNonCurrent(boolean isNonCurrent)
	{
		String value = "";

		if(isNonCurrent)
		{
			value = "1";
		}
		else
		{
			value = "0";
		}

		nonCurrent.setOuterXml( "<h11:0x8109 xmlns:h11=\"http://schemas.microsoft.com/mapi/id/{00062003-0000-0000-C000-000000000046}/\" xmlns:b=\"urn:uuid:C2F41010-65B3-11d1-A29F-00AA00C14882/\" b:dt=\"boolean\">" + value + "</h11:0x8109>" );
		nonCurrent.setValue(value);
	}
}
