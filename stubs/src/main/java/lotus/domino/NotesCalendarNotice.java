// Stand-in for the Domino host's lotus.domino.NotesCalendarNotice: the host program hands in the real one.
package lotus.domino;

/**
 * Declares no methods, unlike the real interface.
 */
public interface NotesCalendarNotice extends Base {
}
