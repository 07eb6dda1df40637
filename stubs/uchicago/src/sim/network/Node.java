// Stand-in for the host toolkit's network node type, written from this project's callers.
package uchicago.src.sim.network;

/**
 * A network node with incoming and outgoing edges.
 */
public interface Node {

	public void addInEdge(Edge edge);

	public void addOutEdge(Edge edge);

	public void removeInEdge(Edge edge);

	public void removeOutEdge(Edge edge);
}
