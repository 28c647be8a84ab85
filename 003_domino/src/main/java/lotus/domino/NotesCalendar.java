/*
 * Declares the calendar access contract. Single entries or notices are looked up by a String
 * identifier. Date ranges are read either as one String or as a raw Vector. Entries are created
 * from an iCalendar String, and read options are exposed as paired getters and setters. The int
 * constants are the values for those options and for the create flags, and every method declares
 * NotesException.
 */
package lotus.domino;

import java.util.Vector;

public abstract interface NotesCalendar
  extends Base
{
  /**
   * The three write flags are separate bits, so they combine with bitwise OR: 1 | 4 gives 5.
   * createEntry(String, int) has an int flags parameter that can hold such a combination.
   */
  public static final int CS_WRITE_MODIFY_LITERAL = 1;
  public static final int CS_WRITE_DISABLE_IMPLICIT_SCHEDULING = 2;
  public static final int CS_WRITE_IMPORT_OVERWRITEDUPS = 4;
  /**
   * Each value from here through ALARM is a separate bit for setReadRangeMask1. Any combination
   * stays within 18 bits, and 262143 covers DTSTART through ALARM.
   */
  public static final int CS_READ_RANGE_MASK_DTSTART = 1;
  public static final int CS_READ_RANGE_MASK_DTEND = 2;
  public static final int CS_READ_RANGE_MASK_DTSTAMP = 4;
  public static final int CS_READ_RANGE_MASK_SUMMARY = 8;
  public static final int CS_READ_RANGE_MASK_CLASS = 16;
  public static final int CS_READ_RANGE_MASK_PRIORITY = 32;
  public static final int CS_READ_RANGE_MASK_RECURRENCE_ID = 64;
  public static final int CS_READ_RANGE_MASK_SEQUENCE = 128;
  public static final int CS_READ_RANGE_MASK_LOCATION = 256;
  public static final int CS_READ_RANGE_MASK_TRANSP = 512;
  public static final int CS_READ_RANGE_MASK_CATEGORY = 1024;
  public static final int CS_READ_RANGE_MASK_APPTTYPE = 2048;
  public static final int CS_READ_RANGE_MASK_NOTICETYPE = 4096;
  public static final int CS_READ_RANGE_MASK_STATUS = 8192;
  public static final int CS_READ_RANGE_MASK_ONLINE_URL = 16384;
  public static final int CS_READ_RANGE_MASK_NOTESORGANIZER = 32768;
  public static final int CS_READ_RANGE_MASK_NOTESROOM = 65536;
  public static final int CS_READ_RANGE_MASK_ALARM = 131072;
  /**
   * HASATTACH and UNID repeat the values 1 and 2 of DTSTART and DTEND. An int holding 3 cannot say
   * by itself which pair is meant, so the mask it is passed to decides.
   */
  public static final int CS_READ_RANGE_MASK_HASATTACH = 1;
  public static final int CS_READ_RANGE_MASK_UNID = 2;
  /**
   * The three XLOTUS levels are consecutive codes, not bits. OR-ing them is not meaningful,
   * because 1 | 2 gives 3, which matches none of them.
   */
  public static final int CS_XLOTUS_READ_DEFAULT = 0;
  public static final int CS_XLOTUS_READ_NONE = 1;
  public static final int CS_XLOTUS_READ_ALL = 2;
  
  public abstract NotesCalendarEntry getEntry(String uid)
    throws NotesException;
  
  public abstract NotesCalendarNotice getNoticeByUNID(String unid)
    throws NotesException;
  
  public abstract NotesCalendarEntry getEntryByUNID(String unid)
    throws NotesException;
  
  public abstract NotesCalendarEntry getEntryByNoteID(String noteId)
    throws NotesException;
  
  public abstract String readRange(DateTime start, DateTime end)
    throws NotesException;
  
  /**
   * The four-argument forms add int skipCount and maxReturn to the start and end DateTime.
   * readRange returns one String, while getEntries returns a raw Vector whose element type the
   * signature does not fix.
   */
  public abstract String readRange(DateTime start, DateTime end, int skipCount, int maxReturn)
    throws NotesException;
  
  public abstract Vector getEntries(DateTime start, DateTime end)
    throws NotesException;
  
  public abstract Vector getEntries(DateTime start, DateTime end, int skipCount, int maxReturn)
    throws NotesException;
  
  public abstract NotesCalendarEntry createEntry(String icalendar)
    throws NotesException;
  
  public abstract NotesCalendarEntry createEntry(String icalendar, int flags)
    throws NotesException;
  
  public abstract Vector getNewInvitations()
    throws NotesException;
  
  public abstract Vector getNewInvitations(DateTime start, DateTime since)
    throws NotesException;
  
  public abstract boolean getAutoSendNotices()
    throws NotesException;
  
  public abstract DateTime getUntilTime()
    throws NotesException;
  
  public abstract int getReadRangeMask1()
    throws NotesException;
  
  public abstract int getReadRangeMask2()
    throws NotesException;
  
  public abstract int getEntriesProcessed()
    throws NotesException;
  
  public abstract int getReadXLotusPropsOutputLevel()
    throws NotesException;
  
  public abstract void setAutoSendNotices(boolean autoSend)
    throws NotesException;
  
  /**
   * The mask is an int built by OR-ing the bit values above. For example, DTSTART | SUMMARY |
   * LOCATION is 1 + 8 + 256 = 265.
   */
  public abstract void setReadRangeMask1(int mask)
    throws NotesException;
  
  public abstract void setReadRangeMask2(int mask)
    throws NotesException;
  
  public abstract void setReadXLotusPropsOutputLevel(int level)
    throws NotesException;
}
