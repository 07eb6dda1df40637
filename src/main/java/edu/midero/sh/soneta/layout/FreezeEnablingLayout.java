package edu.midero.sh.soneta.layout;

/**
 * Allows a layout to be able to freeze and unfreeze its Vertices.
 * 
 */
public interface FreezeEnablingLayout<V> {
	/**
	 * Freezes or unfreezes the vertex.
	 * 
	 * @param vertex
	 * @param lockIt
	 * 		If true vertex is locked, otherwise it is unlocked.
	 */
	public void lock(V vertex, boolean lockIt);
}
