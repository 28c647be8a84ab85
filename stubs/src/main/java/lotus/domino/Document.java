// Stand-in for the Domino host's lotus.domino.Document: the host program hands in the real one.
package lotus.domino;

/**
 * Declares no item accessors, unlike the real Document.
 */
public interface Document extends Base {
}
