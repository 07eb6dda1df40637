/*
 * ArrayList of firing nodes that copies each change in membership into an associated context and
 * announces it as a NetworkChangeEvent. Each insertion path registers the node with the context
 * and fires NODE_ADDED before the element enters the list. Removal paths also strip all of the
 * node's edges, drop it from the context and fire NODE_REMOVED. Equality is identity, and the hash
 * is a random value fixed at construction, so the list can serve as a map or set key even while
 * its contents change.
 */
package edu.midero.sh.soneta.core.change.network;

import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

public class NetworkChangeFiringArrayNodeList<T extends NetworkChangeFiringNode>
	extends ArrayList<T> implements NetworkChangeFiringNodeList<T> {

	private static final long serialVersionUID = 1L;

	/**
	 * Context obtained for this list in each constructor; nodes are added to it and removed from
	 * it together with list changes.
	 */
	protected DefaultContextAdapted<T> context;

	// The following is a random integer to be used as a hash code.
	protected int hashcode;

	public NetworkChangeFiringArrayNodeList() {
		super();

		Random random = new Random();
		this.hashcode = random.nextInt();

		this.context = DefaultContextAdapted.getContext(this);
	}

	public NetworkChangeFiringArrayNodeList(int initialCapacity) {
		super(initialCapacity);

		Random random = new Random();
		this.hashcode = random.nextInt();

		this.context = DefaultContextAdapted.getContext(this);
	}

	public NetworkChangeFiringArrayNodeList(Collection<T> collection) {
		super(collection);

		Random random = new Random();
		this.hashcode = random.nextInt();

		this.context = DefaultContextAdapted.getContext(this);
	}

	/**
	 * Identity equality replaces ArrayList's element-by-element comparison, so two lists holding
	 * the same nodes are not equal.
	 */
	@Override
	public boolean equals(Object nodeList) {
		if (this == nodeList) return true;
		return false;
	}

	@Override
	public int hashCode() {
		return this.hashcode;
	}

	protected List<NetworkChangeListener> networkChangeListeners = new ArrayList<NetworkChangeListener>();

	@Override
	public void fireNetworkChangeEvent(NetworkChangeEvent nce) {
		int networkChangeListenersSize = this.networkChangeListeners.size();
		for (int i = 0; i < networkChangeListenersSize; i++)
			this.networkChangeListeners.get(i).networkChangeEventOccurred(nce);
	}

	@Override
	public void addNetworkListener(NetworkChangeListener ncl) {
		this.networkChangeListeners.add(ncl);
	}

	@Override
	public boolean removeNetworkListener(NetworkChangeListener ncl) {
		return this.networkChangeListeners.remove(ncl);
	}

	@Override
	public boolean add(T node) {
		addNode(node);
		return super.add(node);
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		for (T node : collection) addNode(node);
		return super.addAll(collection);
	}

	/**
	 * removeNode runs only for arguments currently held, and it runs before the bulk removal; a
	 * node that appears twice in the argument is passed to removeNode twice.
	 */
	@Override
	public boolean removeAll(Collection<?> collection) {
		for (Object node : collection) {
			if (super.contains(node)) removeNode((T) node);
		}
		return super.removeAll(collection);
	}

	/**
	 * removeNode does not modify this list, so iterating over it here is allowed; super.retainAll
	 * then drops the nodes that were detached.
	 */
	@Override
	public boolean retainAll(Collection<?> collection) {
		for (T node : this) {
			if (!collection.contains(node)) removeNode(node);
		}
		return super.retainAll(collection);
	}

	/**
	 * Every node is detached and announced before the backing list is emptied; an empty list fires
	 * nothing.
	 */
	@Override
	public void clear() {
		for (T node : this) removeNode(node);
		super.clear();
	}

	/**
	 * Like add, but fires NODEINCLEDGES_ADDED instead of NODE_ADDED.
	 */
	public boolean addVertexIncledges(T node) {
		this.context.add(node);
		fireNetworkChangeEvent(new NetworkChangeEvent(NetworkChangeEvent.Type.NODEINCLEDGES_ADDED, node));
		return super.add(node);
	}

	/**
	 * Unlike removeAll, here the element leaves the list before removeNode runs; nothing fires
	 * when the object was absent.
	 */
	@Override
	public boolean remove(Object node) {
		if (super.remove(node)) {
			removeNode((T) node);
			return true;
		}
		return false;
	}

	@Override
	public void add(int index, T node) {
		addNode(node);
		super.add(index, node);
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> collection) {
		for (T node : collection) addNode(node);
		return super.addAll(index, collection);
	}

	@Override
	public T remove(int index) {
		T node = super.remove(index);
		removeNode(node);
		return node;
	}

	/**
	 * The replaced node is detached and announced, then the new one is registered. Setting the
	 * node already at that index still strips its edges and produces a NODE_REMOVED event followed
	 * by a NODE_ADDED event.
	 */
	@Override
	public T set(int index, T element) {
		T prev = super.set(index, element);

		removeNode(prev);
		addNode(element);

		return prev;
	}

	private void addNode(T node) {
		this.context.add(node);
		fireNetworkChangeEvent(new NetworkChangeEvent(NetworkChangeEvent.Type.NODE_ADDED, node));
	}

	/**
	 * Order seen by listeners: stripping the edges fires ALL_EDGES_REMOVED on the node's own
	 * listeners before NODE_REMOVED reaches this list's listeners.
	 */
	private void removeNode(T node) {
		node.removeAllEdges();
		this.context.remove(node);
		fireNetworkChangeEvent(new NetworkChangeEvent(NetworkChangeEvent.Type.NODE_REMOVED, node));
	}

}
