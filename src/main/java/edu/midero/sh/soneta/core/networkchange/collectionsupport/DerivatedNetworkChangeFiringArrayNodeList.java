/*
 * Backs the firing node list with an ArrayList and adds that class's capacity control and cloning.
 * Every constructor ends in the ArrayList one, and the Collection and capacity forms build a new
 * ArrayList first.
 */
package edu.midero.sh.soneta.core.networkchange.collectionsupport;

import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.RandomAccess;

public class DerivatedNetworkChangeFiringArrayNodeList<T extends NetworkChangeFiringNode>
							extends AbstractNetworkChangeFiringNodeList<T>
							implements  Serializable, Cloneable, Iterable<T>, RandomAccess {
	/**
	 * A third reference to the same ArrayList, typed so that the capacity and clone calls can
	 * reach it.
	 */
	protected ArrayList<T> nodes;
	private static final long serialVersionUID = 1L;
	
	public DerivatedNetworkChangeFiringArrayNodeList(ArrayList<T> arrayList) {
		super(arrayList);
		nodes = arrayList;
	}
	
	public DerivatedNetworkChangeFiringArrayNodeList(
			Collection<? extends T> collection) {
		this(new ArrayList<T>(collection));
	}
	
	public DerivatedNetworkChangeFiringArrayNodeList() {
		this(new ArrayList<T>());
	}
	
	public DerivatedNetworkChangeFiringArrayNodeList(int initialCapacity) {
		this(new ArrayList<T>(initialCapacity));
	}
	
	
	public Object clone() {
		// Returns a shallow copy of the backing ArrayList rather than an instance of this class,
		// so no listeners are carried over.
		return nodes.clone();
	}
	
	public void ensureCapacity(int minCapacity) {
		nodes.ensureCapacity(minCapacity);
	}

	public void trimToSize() {
		nodes.trimToSize();
	}
}
