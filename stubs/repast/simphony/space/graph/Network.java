// Stand-in for the host toolkit's network projection type, written from this project's callers.
package repast.simphony.space.graph;

import repast.simphony.space.projection.Projection;

/**
 * A projection whose agents are nodes linked by edges.
 */
public interface Network<T> extends Projection<T> {

	public boolean isDirected();

	public RepastEdge<T> addEdge(T source, T target, double weight);

	public void removeEdge(RepastEdge<T> edge);

	public RepastEdge<T> getEdge(T source, T target);

	public Iterable<T> getNodes();

	public Iterable<RepastEdge<T>> getEdges();

	public int size();

	public int numEdges();
}
