package edu.midero.sh.soneta.core;

import edu.midero.sh.soneta.core.change.network.NetworkChangeEvent;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNodeList;
import edu.midero.sh.soneta.core.change.network.NetworkChangeListener;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;
import edu.midero.sh.soneta.sadapted.context.space.graph.ContextJungNetworkAdapted;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import repast.simphony.space.graph.JungNetwork;
import repast.simphony.space.graph.RepastEdge;

import uchicago.src.sim.network.Edge;

/**
 * Mirrors a node list and the edges of its nodes into a named network that lives in the list's
 * context. Each edge of a node becomes one network edge whose weight is the edge's strength; an
 * edge is mirrored once both its ends are in the network.
 */
public class NetworkProjection<T extends NetworkChangeFiringNode> implements NetworkChangeListener {

	protected DefaultContextAdapted<T> context;

	protected JungNetwork<T> network;

	protected ContextJungNetworkAdapted<T> net;

	protected Map<Edge, RepastEdge<T>> edges = new HashMap<Edge, RepastEdge<T>>();

	public NetworkProjection(NetworkChangeFiringNodeList<T> nodeList, boolean directed) {
		this(nodeList, directed, "network");
	}

	/**
	 * Nodes and edges already in the list are taken over; later changes follow through the events
	 * of the list and of its nodes.
	 */
	public NetworkProjection(NetworkChangeFiringNodeList<T> nodeList, boolean directed, String name) {
		context = DefaultContextAdapted.getContext(nodeList);
		network = new JungNetwork<T>(name, directed);
		net = new ContextJungNetworkAdapted<T>(network, context);
		context.addProjection(net);
		nodeList.addNetworkListener(this);
		for (T node : nodeList)
			addNode(node);
	}

	public ContextJungNetworkAdapted<T> getNet() {
		return net;
	}

	public DefaultContextAdapted<T> getContext() {
		return context;
	}

	public boolean containsEdge(Edge edge) {
		return edges.containsKey(edge);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void networkChangeEventOccurred(NetworkChangeEvent nce) {
		Object subject = nce.getSubject();
		switch (nce.getType()) {
		case NODE_ADDED:
		case NODEINCLEDGES_ADDED:
			addNode((T) subject);
			break;
		case NODE_REMOVED:
			removeEdges((T) subject, true, true);
			network.removeVertex((T) subject);
			((T) subject).removeNetworkListener(this);
			break;
		case EDGE_ADDED:
			addEdge((Edge) subject);
			break;
		case EDGE_REMOVED:
			RepastEdge<T> edge = edges.remove(subject);
			if (edge != null)
				network.removeEdge(edge);
			break;
		case ALL_EDGES_REMOVED:
			removeEdges((T) subject, true, true);
			break;
		case ALL_IN_EDGES_REMOVED:
			removeEdges((T) subject, true, false);
			break;
		case ALL_OUT_EDGES_REMOVED:
			removeEdges((T) subject, false, true);
			break;
		}
	}

	private void addNode(T node) {
		network.addVertex(node);
		node.removeNetworkListener(this);
		node.addNetworkListener(this);
		for (Object edge : node.getOutEdges())
			addEdge((Edge) edge);
		for (Object edge : node.getInEdges())
			addEdge((Edge) edge);
	}

	@SuppressWarnings("unchecked")
	private void addEdge(Edge edge) {
		T from = (T) edge.getFrom();
		T to = (T) edge.getTo();
		if (containsEdge(edge) || !network.getGraph().containsVertex(from)
				|| !network.getGraph().containsVertex(to))
			return;
		edges.put(edge, network.addEdge(from, to, edge.getStrength()));
	}

	/** Removes the mirrored edges that end (in) or start (out) at the node. */
	private void removeEdges(T node, boolean in, boolean out) {
		for (Map.Entry<Edge, RepastEdge<T>> entry : new ArrayList<Map.Entry<Edge, RepastEdge<T>>>(edges.entrySet())) {
			Edge edge = entry.getKey();
			if (in && edge.getTo() == node || out && edge.getFrom() == node) {
				edges.remove(edge);
				network.removeEdge(entry.getValue());
			}
		}
	}
}
