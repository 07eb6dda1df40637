/*
 * Network node that tells its registered listeners about edge changes before applying them to the
 * inherited drawable node. Each public edge mutator fires one NetworkChangeEvent and then
 * delegates to a silent variant, so a bulk removal produces a single event instead of one per
 * edge. The silent bulk removals take a snapshot of the edge set, then detach each edge both from
 * this node and from the node at its other end. This keeps both endpoints consistent without
 * notifying the other node's listeners. Network measures are kept in a per-node NodeMeasures
 * store, keyed by network and measure description.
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

import uchicago.src.sim.network.DefaultDrawableNode;
import uchicago.src.sim.network.Edge;

public class DefaultDrawableFiringNode extends DefaultDrawableNode
	implements NetworkChangeFiringNode, NetworkMeasureSupport {

	/**
	 * Listeners are kept in registration order and duplicates are kept, so a listener added twice
	 * is notified twice and one remove call drops only its first occurrence.
	 */
	protected List<NetworkChangeListener> networkChangeListeners = new ArrayList<NetworkChangeListener>();
	/**
	 * Per-node store of measure values, read and written only through the NetworkMeasureSupport
	 * methods below.
	 */
	protected NodeMeasures measures = new NodeMeasures();

	/**
	 * Optional label; when it is null, toString falls back to the inherited representation.
	 */
	protected String name;

	public DefaultDrawableFiringNode() {
		super();
	}

	public DefaultDrawableFiringNode(String name) {
		super();
		this.name = name;
	}

	@Override
	public void addNetworkListener(NetworkChangeListener ncl) {
		this.networkChangeListeners.add(ncl);
	}

	/**
	 * Calls each listener in turn, in registration order, on the calling thread.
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
	 * Fires EDGE_ADDED before the edge is stored, so a listener inspecting this node still sees
	 * the previous edge set.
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
	 * Routed through removeAllInEdges, so clearing also fires ALL_IN_EDGES_REMOVED and unlinks
	 * each edge from its source node.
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
	 * Fires EDGE_REMOVED first, then removes through the silent path, which fires nothing further.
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
	 * One ALL_EDGES_REMOVED event carrying this node covers both directions; in-edges are cleared
	 * before out-edges.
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
	 * The silent variants call the inherited removal directly and bypass the firing overrides; the
	 * bulk removals use them on both endpoints so that no further events fire.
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
	 * Copies the in-edges into a list first, because the silent removals below change the set
	 * being iterated. Example: with in-edges a->this and b->this, both are copied, then each is
	 * dropped here and from the out-edges of a and b. Every source node must implement
	 * NetworkChangeFiringNode, or the cast below fails.
	 */
	protected void removeAllInEdgesSilent() {
		Object object;
		Edge edge;
		ArrayList<Edge> edgeList = new ArrayList<Edge>(getNumOutEdges()); // IMPORTANT: Otherwise "ConcurrentModificationException"
		Iterator iter = this.inEdges.iterator();
		while (iter.hasNext()) {
			object = iter.next();
			// Any non-Edge entry is reported through the utility's error method; the cast that
			// follows still expects an Edge.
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
	 * Mirrors the in-edge case: it copies the out-edges, then removes each one here and from the
	 * in-edges of its target node.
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
	 * Measure values are looked up in the per-node store by network and measure description.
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

	/**
	 * The label, when set, takes precedence over the inherited text.
	 */
	@Override
	public String toString() {
		if (this.name != null) return this.name;
		else return super.toString();
	}

}
