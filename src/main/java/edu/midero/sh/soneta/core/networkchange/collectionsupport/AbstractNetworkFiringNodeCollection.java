/*
 * Wraps a collection of firing nodes and reports changes made through its mutating methods to
 * registered listeners as NetworkChangeEvents. Each affected node gets its own NODE_ADDED or
 * NODE_REMOVED event, and a removed node also has its edges cleared with removeAllEdges. Read
 * calls pass straight to the wrapped collection. Listeners are kept in registration order and are
 * called synchronously on the caller's thread.
 */
package edu.midero.sh.soneta.core.networkchange.collectionsupport;

import edu.midero.sh.soneta.core.change.network.NetworkChangeEvent;
import edu.midero.sh.soneta.core.change.network.NetworkChangeEvent.Type;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNodeList;
import edu.midero.sh.soneta.core.change.network.NetworkChangeListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractNetworkFiringNodeCollection<T extends NetworkChangeFiringNode> implements Collection<T>, NetworkChangeFiringNodeList<T> {
	/**
	 * Backing storage; subclasses pass in the same object and may keep their own typed reference
	 * to it.
	 */
	protected Collection<T> nodes;
	protected List<NetworkChangeListener> networkChangeListeners;
	
	protected AbstractNetworkFiringNodeCollection(Collection<T> nodes) {
		networkChangeListeners = new ArrayList<NetworkChangeListener>();
		this.nodes = nodes;
	}

	@Override
	public boolean add(T e) {
		// The event goes out whether or not the wrapped collection accepts the node, so a set
		// refusing a duplicate still reports NODE_ADDED.
		fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_ADDED, e));
		return nodes.add(e);
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		// Sends one NODE_ADDED for each element of c, and all of them go out before any element is
		// stored.
		for(T e : c) {
			fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_ADDED, e));
		}
		return nodes.addAll(c);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		for(Object e : c) {
			// Only elements actually present are reported and stripped of edges, and each one must
			// be a NetworkChangeFiringNode or the cast throws ClassCastException.
			if(nodes.contains(e)) {
				fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_REMOVED, e));
				((NetworkChangeFiringNode) e).removeAllEdges();
			}
		}
		return nodes.removeAll(c);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		// Nodes absent from c are reported and stripped before retainAll runs, so listeners still
		// see them in the collection.
		for(T node : nodes) {
			if(!c.contains(node)) {
				fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_REMOVED, node));
				node.removeAllEdges();
			}
		}
		return nodes.retainAll(c);
	}

	@Override
	public void clear() {
		for(T node : nodes) {
			fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_REMOVED, node));
			node.removeAllEdges();
		}
		nodes.clear();
	}

	public boolean addVertexIncledges (T node ){
	    // Works like add, but the event type is NODEINCLEDGES_ADDED instead of NODE_ADDED.
	    fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODEINCLEDGES_ADDED, node));
	    return nodes.add(node);
	}
	
	@Override
	public boolean remove(Object o) {
		// Unlike the bulk methods, this fires only after a successful removal, so nothing is
		// reported for an object that was not present.
		if(nodes.remove(o)) {
			fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_REMOVED, (NetworkChangeFiringNode) o));
			((NetworkChangeFiringNode) o).removeAllEdges();
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void fireNetworkChangeEvent(NetworkChangeEvent nce) {
		// A copy is walked, so a listener added or removed during dispatch counts from the next event.
		for(NetworkChangeListener ncl : new ArrayList<NetworkChangeListener>(networkChangeListeners))
			ncl.networkChangeEventOccurred(nce);
	}

	@Override
	public void addNetworkListener(NetworkChangeListener ncl) {
		networkChangeListeners.add(ncl);
	}

	@Override
	public boolean removeNetworkListener(NetworkChangeListener ncl) {
		return networkChangeListeners.remove(ncl);
	}

	
	@Override
	public boolean contains(Object o) {
		return nodes.contains(o);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return nodes.containsAll(c);
	}

	@Override
	public boolean equals(Object o) {
		// Equality and hash come from the wrapped collection, so registered listeners play no part
		// in them.
		return nodes.equals(o);
	}

	@Override
	public int hashCode() {
		return nodes.hashCode();
	}

	@Override
	public boolean isEmpty() {
		return nodes.isEmpty();
	}

	@Override
	public Iterator<T> iterator() {
		return nodes.iterator();
	}

	@Override
	public int size() {
		return nodes.size();
	}

	@Override
	public Object[] toArray() {
		return nodes.toArray();
	}

	@Override
	public <T> T[] toArray(T[] a) {
		return nodes.toArray(a);
	}	

}
