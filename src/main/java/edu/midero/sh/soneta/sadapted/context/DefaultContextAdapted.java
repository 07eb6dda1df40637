package edu.midero.sh.soneta.sadapted.context;

import edu.midero.sh.soneta.core.NodeList;
import edu.midero.sh.soneta.core.change.ChangeFiring;

import java.util.Iterator;
import java.util.Set;

import org.apache.commons.collections15.bidimap.DualHashBidiMap;

import repast.simphony.context.DefaultContext;
import repast.simphony.space.projection.Projection;

/**
 * A context that is kept per NodeList. All contexts are registered
 * statically, so the NodeList or context of a projection can be looked up.
 *
 * @param <T>
 *            type of the Node should be handled
 */
public class DefaultContextAdapted<T extends ChangeFiring> extends
		DefaultContext<T> {
	/**
	 * BidiMap of all contexts. Each NodeList has one context.
	 */
	private static DualHashBidiMap<NodeList<?>, DefaultContextAdapted<?>> contextList;

	/**
	 * The registry is created on the first call. Each NodeList, compared by equals and hashCode,
	 * gets one context on its first request, and later requests return that same context.
	 */
	public static <T extends ChangeFiring> DefaultContextAdapted<T> getContext(
			NodeList<T> nodeList) {
		if (contextList == null) {
			contextList = new DualHashBidiMap<NodeList<?>, DefaultContextAdapted<?>>();
		}
		if (contextList.containsKey(nodeList)) {
			return (DefaultContextAdapted<T>) contextList
					.get(nodeList);
		} else {
			// Every new NodeList gets a newly created context, so findNodeList can map back
			// through the inverse map.
			contextList.put(nodeList,
					new DefaultContextAdapted<T>());
			return (DefaultContextAdapted<T>) contextList
					.get(nodeList);
		}
	}

	/**
	 * Finds the NodeList whose context contains the given projection.
	 * 
	 * @param projection
	 *            the projection to look for
	 * @return NodeList that contains the given Projection or null
	 */
	public static <T extends ChangeFiring> NodeList<T> findNodeList(
			Projection<T> projection) {
		// getContext must have been called at least once before this, since contextList is null
		// until then.
		for (DefaultContextAdapted<?> context : contextList.values()) {
			for (Projection<?> proj : context.getProjections()) {
				// Identity comparison: only the same projection object matches. The first context
				// found wins.
				if (proj == projection) {
					return (NodeList<T>) contextList.inverseBidiMap().get(
							context);
				}
			}
		}
		return null;
	}

	/**
	 * Finds the context that contains the given projection.
	 * 
	 * @param projection
	 *            the projection to look for
	 * @return context that contains the given Projection or null
	 */
	public static <T extends ChangeFiring> DefaultContextAdapted<T> findContext(
			Projection<T> projection) {
		for (DefaultContextAdapted<?> context : contextList.values()) {
			for (Projection<?> proj : context.getProjections()) {
				if (proj == projection) {
					return (DefaultContextAdapted<T>) context;
				}
			}
		}
		return null;
	}

	/**
	 * @return List that contains all context of the runtime
	 */
	public static Set<DefaultContextAdapted<?>> getContexts() {
		// Returns the registry's value view, not a copy. It is null if getContext was never
		// called.
		return contextList.values();
	}
}
