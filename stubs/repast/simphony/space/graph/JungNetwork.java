// Stand-in for the host toolkit's graph-backed network, written from this project's callers.
package repast.simphony.space.graph;

import edu.uci.ics.jung.graph.DirectedSparseMultigraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseMultigraph;

import java.util.ArrayList;
import java.util.List;

import repast.simphony.space.projection.ProjectionEvent;
import repast.simphony.space.projection.ProjectionListener;

/**
 * A network on a JUNG directed or undirected sparse multigraph. Every node and edge change is told
 * to the projection listeners, with this network as the event's projection.
 */
public class JungNetwork<T> implements Network<T> {

	protected final String name;

	protected final boolean directed;

	protected final Graph<T, RepastEdge<T>> graph;

	protected final List<ProjectionListener<T>> listeners = new ArrayList<ProjectionListener<T>>();

	public JungNetwork(String name, boolean directed) {
		this.name = name;
		this.directed = directed;
		if (directed)
			graph = new DirectedSparseMultigraph<T, RepastEdge<T>>();
		else
			graph = new UndirectedSparseMultigraph<T, RepastEdge<T>>();
	}

	public Graph<T, RepastEdge<T>> getGraph() {
		return graph;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isDirected() {
		return directed;
	}

	public void addVertex(T node) {
		if (graph.addVertex(node))
			fire(ProjectionEvent.OBJECT_ADDED, node);
	}

	/** Removes the node's edges first, each with its own event. */
	public void removeVertex(T node) {
		if (!graph.containsVertex(node))
			return;
		for (RepastEdge<T> edge : new ArrayList<RepastEdge<T>>(graph.getIncidentEdges(node)))
			removeEdge(edge);
		graph.removeVertex(node);
		fire(ProjectionEvent.OBJECT_REMOVED, node);
	}

	@Override
	public RepastEdge<T> addEdge(T source, T target, double weight) {
		RepastEdge<T> edge = new RepastEdge<T>(source, target, directed, weight);
		graph.addEdge(edge, source, target);
		fire(ProjectionEvent.EDGE_ADDED, edge);
		return edge;
	}

	@Override
	public void removeEdge(RepastEdge<T> edge) {
		if (graph.removeEdge(edge))
			fire(ProjectionEvent.EDGE_REMOVED, edge);
	}

	@Override
	public RepastEdge<T> getEdge(T source, T target) {
		return graph.findEdge(source, target);
	}

	/** A copy, so callers may iterate while the network changes. */
	@Override
	public Iterable<T> getNodes() {
		return new ArrayList<T>(graph.getVertices());
	}

	@Override
	public Iterable<RepastEdge<T>> getEdges() {
		return new ArrayList<RepastEdge<T>>(graph.getEdges());
	}

	@Override
	public int size() {
		return graph.getVertexCount();
	}

	@Override
	public int numEdges() {
		return graph.getEdgeCount();
	}

	@Override
	public void addProjectionListener(ProjectionListener<T> listener) {
		listeners.add(listener);
	}

	@Override
	public boolean removeProjectionListener(ProjectionListener<T> listener) {
		return listeners.remove(listener);
	}

	protected void fire(ProjectionEvent.Type type, Object subject) {
		ProjectionEvent<T> event = new ProjectionEvent<T>(this, type, subject);
		for (ProjectionListener<T> listener : new ArrayList<ProjectionListener<T>>(listeners))
			listener.projectionEventOccurred(event);
	}

	@Override
	public String toString() {
		return name;
	}
}
