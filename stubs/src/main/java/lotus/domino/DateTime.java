// Stand-in for the Domino host's lotus.domino.DateTime: the host program hands in the real one.
package lotus.domino;

/**
 * Declares no methods, unlike the real DateTime.
 */
public interface DateTime extends Base {
}
