/*
 * Non-drawable network node that reports edge additions and removals to its listeners, behaving
 * like DefaultDrawableFiringNode but built on DefaultNode. Each public mutator fires one
 * NetworkChangeEvent before it changes anything, then hands off to a silent variant that calls the
 * inherited method. Bulk removals copy the edge set, then unlink every edge at both ends using
 * silent calls, so the opposite node fires nothing. Measure values are kept in a NodeMeasures
 * store owned by this node.
 */
package edu.midero.sh.soneta.core.change.network;

import edu.midero.sh.soneta.help.ReSoNetAUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.measures.NodeMeasures;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import repast.simphony.space.graph.JungNetwork;

import uchicago.src.sim.network.DefaultNode;
import uchicago.src.sim.network.Edge;

public class DefaultFiringNode extends DefaultNode
	implements NetworkChangeFiringNode, NetworkMeasureSupport {

	/**
	 * Listeners in the order they were added; the same listener may appear more than once and is
	 * then called once per entry.
	 */
	protected List<NetworkChangeListener> networkChangeListeners = new ArrayList<NetworkChangeListener>();
	/**
	 * Measure values for this node, reached through the NetworkMeasureSupport methods.
	 */
	protected NodeMeasures measures = new NodeMeasures();

	/**
	 * Label returned by toString when it is not null.
	 */
	protected String name;

	public DefaultFiringNode() {
		super();
	}

	public DefaultFiringNode(String name) {
		super();
		this.name = name;
	}

	@Override
	public void addNetworkListener(NetworkChangeListener ncl) {
		this.networkChangeListeners.add(ncl);
	}

	/**
	 * Dispatch is synchronous: each listener's callback runs to completion before the next one is
	 * called.
	 */
	@Override
	public void fireNetworkChangeEvent(NetworkChangeEvent nce) {
		int networkChangeListenersSize = this.networkChangeListeners.size();
		for (int i = 0; i < networkChangeListenersSize; i++)
			this.networkChangeListeners.get(i).networkChangeEventOccurred(nce);
	}

	@Override
	public boolean removeNetworkListener(NetworkChangeListener ncl) {
		return this.networkChangeListeners.remove(ncl);
	}

	/**
	 * The event goes out while the edge is not yet recorded, so listeners observe the node's state
	 * before the addition.
	 */
	@Override
	public void addInEdge(Edge edge) {
		fireNetworkChangeEvent(new NetworkChangeEvent(NetworkChangeEvent.Type.EDGE_ADDED, edge));
		super.addInEdge(edge);
	}

	@Override
	public void addOutEdge(Edge edge) {
		fireNetworkChangeEvent(new NetworkChangeEvent(NetworkChangeEvent.Type.EDGE_ADDED, edge));
		super.addOutEdge(edge);
	}

	/**
	 * Clearing is not silent; it becomes a full removeAllInEdges with its event and its unlinking
	 * of source nodes.
	 */
	@Override
	public void clearInEdges() {
		removeAllInEdges();
	}

	@Override
	public void clearOutEdges() {
		removeAllOutEdges();
	}

	/**
	 * Listeners hear of the removal before it happens; the silent call then performs it without a
	 * second event.
	 */
	@Override
	public void removeInEdge(Edge edge) {
		fireNetworkChangeEvent(new NetworkChangeEvent(NetworkChangeEvent.Type.EDGE_REMOVED, edge));
		removeInEdgeSilent(edge);
	}

	@Override
	public void removeOutEdge(Edge edge) {
		fireNetworkChangeEvent(new NetworkChangeEvent(NetworkChangeEvent.Type.EDGE_REMOVED, edge));
		removeOutEdgeSilent(edge);
	}

	/**
	 * A single event stands for both directions; in-edges are removed first, then out-edges.
	 */
	@Override
	public void removeAllEdges() {
		fireNetworkChangeEvent(new NetworkChangeEvent(NetworkChangeEvent.Type.ALL_EDGES_REMOVED, this));
		removeAllInEdgesSilent();
		removeAllOutEdgesSilent();
	}

	@Override
	public void removeAllInEdges() {
		fireNetworkChangeEvent(new NetworkChangeEvent(NetworkChangeEvent.Type.ALL_IN_EDGES_REMOVED, this));
		removeAllInEdgesSilent();
	}

	@Override
	public void removeAllOutEdges() {
		fireNetworkChangeEvent(new NetworkChangeEvent(NetworkChangeEvent.Type.ALL_OUT_EDGES_REMOVED, this));
		removeAllOutEdgesSilent();
	}

	/**
	 * Calls DefaultNode's removal directly, so no event fires; this is what the bulk paths call on
	 * both ends of each edge.
	 */
	@Override
	public void removeInEdgeSilent(Edge edge) {
		super.removeInEdge(edge);
	}

	@Override
	public void removeOutEdgeSilent(Edge edge) {
		super.removeOutEdge(edge);
	}

	/**
	 * The snapshot list lets the loop below remove edges without iterating the live in-edge set.
	 * Each edge is dropped from this node and from the out-edges of its source, which must be a
	 * NetworkChangeFiringNode for the cast to succeed.
	 */
	protected void removeAllInEdgesSilent() {
		Object object;
		Edge edge;
		ArrayList<Edge> edgeList = new ArrayList<Edge>(getNumOutEdges()); // IMPORTANT: Otherwise "ConcurrentModificationException"
		Iterator iter = this.inEdges.iterator();
		while (iter.hasNext()) {
			object = iter.next();
			// A non-Edge entry is reported through the utility's error method, and the cast below
			// still assumes an Edge.
			if (!(object instanceof Edge)) {
				ReSoNetAUtilities.error("Objects of type other than Edge were added to this node",
					new ClassCastException("Objects of type other than Edge were added to this node"));
			}
			edge = (Edge) object;
			edgeList.add(edge);
		}
		iter = edgeList.iterator();
		while (iter.hasNext()) {
			edge = (Edge) iter.next();
			removeInEdgeSilent(edge);
			((NetworkChangeFiringNode) edge.getFrom()).removeOutEdgeSilent(edge);
		}
	}

	/**
	 * Same two-pass scheme for out-edges; each edge is also removed from the in-edges of its
	 * target node.
	 */
	protected void removeAllOutEdgesSilent() {
		Object object;
		Edge edge;
		ArrayList<Edge> edgeList = new ArrayList<Edge>(getNumOutEdges()); // IMPORTANT: Otherwise "ConcurrentModificationException"
		Iterator iter = this.outEdges.iterator();
		while (iter.hasNext()) {
			object = iter.next();
			if (!(object instanceof Edge)) {
				ReSoNetAUtilities.error("Objects of type other than Edge were added to this node",
					new ClassCastException("Objects of type other than Edge were added to this node"));
			}
			edge = (Edge) object;
			edgeList.add(edge);
		}
		iter = edgeList.iterator();
		while (iter.hasNext()) {
			edge = (Edge) iter.next();
			removeOutEdgeSilent(edge);
			((NetworkChangeFiringNode) edge.getTo()).removeInEdgeSilent(edge);
		}
	}

	/**
	 * Delegates to the node's measure store, passing the network together with the key.
	 */
	@Override
	public Object getNetworkMeasureObject(
		JungNetwork<? extends NetworkMeasureSupport> network,
		NetworkMeasureUtilities.MeasureDescription key) {
			return this.measures.getNetworkMeasureObject(network, key);
	}

	@Override
	public void setNetworkMeasureObject(
		JungNetwork<? extends NetworkMeasureSupport> network,
		NetworkMeasureUtilities.MeasureDescription key, Object value) {
			this.measures.setNetworkMeasureObject(network, key, value);
	}

	@Override
	public String toString() {
		if (this.name != null) return this.name;
		else return super.toString();
	}

}
