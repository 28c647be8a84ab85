// Stand-in for the Domino host's lotus.domino.Base: the host program hands in the real one.
package lotus.domino;

/**
 * Declares no recycle(), unlike the real Base.
 */
public interface Base {
}
