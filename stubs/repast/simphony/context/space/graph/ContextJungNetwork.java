// Stand-in for the host toolkit's context network, written from this project's callers.
package repast.simphony.context.space.graph;

import edu.uci.ics.jung.graph.Graph;

import repast.simphony.context.Context;
import repast.simphony.context.ContextEvent;
import repast.simphony.context.ContextListener;
import repast.simphony.space.graph.JungNetwork;
import repast.simphony.space.graph.Network;
import repast.simphony.space.graph.RepastEdge;
import repast.simphony.space.projection.ProjectionListener;

/**
 * A network that follows its context's agents: agents in the context are its nodes. All else is
 * the wrapped network's, listeners included.
 */
public class ContextJungNetwork<T> implements Network<T>, ContextListener<T> {

	private final JungNetwork<T> net;

	public ContextJungNetwork(JungNetwork<T> net, Context<T> context) {
		this.net = net;
		for (T agent : context)
			net.addVertex(agent);
		context.addContextListener(this);
	}

	@Override
	public void eventOccured(ContextEvent<T> ev) {
		if (ev.getType() == ContextEvent.EventType.AGENT_ADDED)
			net.addVertex(ev.getTarget());
		else
			net.removeVertex(ev.getTarget());
	}

	public Graph<T, RepastEdge<T>> getGraph() {
		return net.getGraph();
	}

	@Override
	public String getName() {
		return net.getName();
	}

	@Override
	public boolean isDirected() {
		return net.isDirected();
	}

	@Override
	public RepastEdge<T> addEdge(T source, T target, double weight) {
		return net.addEdge(source, target, weight);
	}

	@Override
	public void removeEdge(RepastEdge<T> edge) {
		net.removeEdge(edge);
	}

	@Override
	public RepastEdge<T> getEdge(T source, T target) {
		return net.getEdge(source, target);
	}

	@Override
	public Iterable<T> getNodes() {
		return net.getNodes();
	}

	@Override
	public Iterable<RepastEdge<T>> getEdges() {
		return net.getEdges();
	}

	@Override
	public int size() {
		return net.size();
	}

	@Override
	public int numEdges() {
		return net.numEdges();
	}

	@Override
	public void addProjectionListener(ProjectionListener<T> listener) {
		net.addProjectionListener(listener);
	}

	@Override
	public boolean removeProjectionListener(ProjectionListener<T> listener) {
		return net.removeProjectionListener(listener);
	}

	@Override
	public String toString() {
		return net.toString();
	}
}
