/*
 * Declares the operations on one calendar entry: reading it as a String, updating it from an
 * iCalendar String, removing it, listing its notices, and getting it as a Document. It also
 * declares the replies accept, tentativelyAccept, decline, counter, delegate, cancel and
 * requestInfo. Most operations have an overload that adds an int scope and a String recurrenceId,
 * and all of them declare NotesException.
 */
package lotus.domino;

import java.util.Vector;

public abstract interface NotesCalendarEntry
  extends Base
{
  /**
   * The four range codes are consecutive values, not bits. OR-ing them silently yields another
   * code: ALL | PREV is 1 | 2 = 3, which equals FUTURE.
   */
  public static final int CS_RANGE_REPEAT_CURRENT = 0;
  public static final int CS_RANGE_REPEAT_ALL = 1;
  public static final int CS_RANGE_REPEAT_PREV = 2;
  public static final int CS_RANGE_REPEAT_FUTURE = 3;
  /**
   * NOSPLIT has the same value 1 as CS_RANGE_REPEAT_ALL. A bare int 1 therefore does not show
   * which of the two was meant.
   */
  public static final int CS_DOCUMENT_NOSPLIT = 1;
  
  public abstract String read()
    throws NotesException;
  
  public abstract String read(String recurrenceId)
    throws NotesException;
  
  public abstract void update(String icalendar)
    throws NotesException;
  
  public abstract void update(String icalendar, String comments)
    throws NotesException;
  
  /**
   * The flags parameter here is a long, while the constants in this interface are int. Passing an
   * int constant widens it to long automatically.
   */
  public abstract void update(String icalendar, String comments, long flags)
    throws NotesException;
  
  public abstract void update(String icalendar, String comments, long flags, String recurrenceId)
    throws NotesException;
  
  public abstract void remove()
    throws NotesException;
  
  /**
   * The shorter remove() takes neither scope nor recurrenceId.
   */
  public abstract void remove(int scope, String recurrenceId)
    throws NotesException;
  
  /**
   * Returns a raw Vector, so callers must cast each element themselves.
   */
  public abstract Vector getNotices()
    throws NotesException;
  
  public abstract Document getAsDocument()
    throws NotesException;
  
  public abstract Document getAsDocument(int flags)
    throws NotesException;
  
  public abstract Document getAsDocument(int flags, String recurrenceId)
    throws NotesException;
  
  public abstract void decline(String comments)
    throws NotesException;
  
  public abstract void decline(String comments, boolean keepInformed)
    throws NotesException;
  
  public abstract void decline(String comments, boolean keepInformed, int scope, String recurrenceId)
    throws NotesException;
  
  public abstract void counter(String comments, DateTime start, DateTime end)
    throws NotesException;
  
  public abstract void counter(String comments, DateTime start, DateTime end, int scope, String recurrenceId)
    throws NotesException;
  
  /**
   * This overload and the scope overload above differ only in parameter types. A boolean fourth
   * argument selects the keepPlaceholder form, and an int selects the scope form.
   */
  public abstract void counter(String comments, DateTime start, DateTime end, boolean keepPlaceholder)
    throws NotesException;
  
  public abstract void counter(String comments, DateTime start, DateTime end, boolean keepPlaceholder, int scope, String recurrenceId)
    throws NotesException;
  
  public abstract void delegate(String comments, String delegateTo)
    throws NotesException;
  
  public abstract void delegate(String comments, String delegateTo, int scope, String recurrenceId)
    throws NotesException;
  
  public abstract void delegate(String comments, String delegateTo, boolean keepInformed)
    throws NotesException;
  
  /**
   * As with counter, the boolean keepInformed argument and the int scope argument keep the four
   * delegate overloads distinct.
   */
  public abstract void delegate(String comments, String delegateTo, boolean keepInformed, int scope, String recurrenceId)
    throws NotesException;
  
  public abstract void requestInfo(String comments)
    throws NotesException;
  
  public abstract void cancel(String comments)
    throws NotesException;
  
  public abstract void cancel(String comments, int scope, String recurrenceId)
    throws NotesException;
  
  public abstract void accept(String comments)
    throws NotesException;
  
  public abstract void accept(String comments, int scope, String recurrenceId)
    throws NotesException;
  
  public abstract void tentativelyAccept(String comments)
    throws NotesException;
  
  public abstract void tentativelyAccept(String comments, int scope, String recurrenceId)
    throws NotesException;
  
  public abstract String getUID()
    throws NotesException;
}
