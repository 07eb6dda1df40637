package edu.midero.sh.soneta.core.change.network;

/**
 * A change in a network: a node added to or removed from a node list, or an edge added to or
 * removed from a node. The subject is the node or the edge.
 */
public class NetworkChangeEvent {

	public enum Type {
		NODE_ADDED, NODEINCLEDGES_ADDED, NODE_REMOVED, EDGE_ADDED, EDGE_REMOVED,
		ALL_EDGES_REMOVED, ALL_IN_EDGES_REMOVED, ALL_OUT_EDGES_REMOVED
	}

	private final Type type;

	private final Object subject;

	public NetworkChangeEvent(Type type, Object subject) {
		this.type = type;
		this.subject = subject;
	}

	public Type getType() {
		return type;
	}

	public Object getSubject() {
		return subject;
	}

	@Override
	public String toString() {
		return type + " (" + subject + ")";
	}
}
