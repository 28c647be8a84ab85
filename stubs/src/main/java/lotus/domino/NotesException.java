// Stand-in for the Domino host's lotus.domino.NotesException: the host program hands in the real one.
package lotus.domino;

/**
 * Has no id or text fields, unlike the real exception.
 */
public class NotesException extends Exception {
}
