/*
 * Adds positional List operations to the firing node collection. Storage is left to a wrapped
 * list, and each node added or removed is reported to listeners; removed nodes also lose their
 * edges through removeAllEdges.
 */
package edu.midero.sh.soneta.core.networkchange.collectionsupport;

import edu.midero.sh.soneta.core.change.network.NetworkChangeEvent;
import edu.midero.sh.soneta.core.change.network.NetworkChangeEvent.Type;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public abstract class AbstractNetworkChangeFiringNodeList<T extends NetworkChangeFiringNode>
	extends AbstractNetworkFiringNodeCollection<T> implements List<T> {
	
	/**
	 * Holds the same list the superclass holds as a Collection, typed as a List so that positional
	 * calls can reach it.
	 */
	List<T> nodes;
	
	protected AbstractNetworkChangeFiringNodeList(List<T> nodes) {
		super(nodes);
		this.nodes = nodes;
	}

	//ListMethods 
	@Override
	public void add(int index, T node) {
		// Listeners get NODE_ADDED before the insert, so the node is not yet in the list while
		// they run.
		fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_ADDED, node));
		nodes.add(index, node);
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		for(T e : c) {
			fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_ADDED, e));
		}
		return nodes.addAll(index, c);
	}

	@Override
	public T remove(int index) {
		T result;
		// The node is removed first so that the event carries the element actually taken out, and
		// its edges are dropped only after that.
		result = nodes.remove(index);
		fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_REMOVED, result));
		result.removeAllEdges();
		return result;
	}

	@Override
	public T set(int index, T element) {
		// A replacement is reported as NODE_REMOVED for the old node and then NODE_ADDED for the
		// new one, and the old node's edges are cleared between the two events.
		T prev = nodes.get(index);
		nodes.set(index, element);
		fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_REMOVED, prev));
		prev.removeAllEdges();
		fireNetworkChangeEvent(new NetworkChangeEvent(Type.NODE_ADDED, element));
		return prev;
	}
	
	@Override
	public T get(int index) {
		return nodes.get(index);
	}

	@Override
	public int indexOf(Object o) {
		return nodes.indexOf(o);
	}

	@Override
	public int lastIndexOf(Object o) {
		return nodes.lastIndexOf(o);
	}

	@Override
	public ListIterator<T> listIterator() {
		return nodes.listIterator();
	}

	@Override
	public ListIterator<T> listIterator(int index) {
		return nodes.listIterator(index);
	}

	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		// This view and the iterators above write straight to the wrapped list, so changes made
		// through them fire no events.
		return nodes.subList(fromIndex, toIndex);
	}
	
	
}
