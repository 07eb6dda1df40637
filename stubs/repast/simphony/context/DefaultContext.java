// Stand-in for the host toolkit's default context, written from this project's callers.
package repast.simphony.context;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import repast.simphony.space.projection.Projection;

/**
 * Agents in insertion order, projections by name. Equality is identity.
 */
public class DefaultContext<T> extends AbstractCollection<T> implements Context<T> {

	protected final Set<T> agents = new LinkedHashSet<T>();

	protected final Map<String, Projection<?>> projections = new LinkedHashMap<String, Projection<?>>();

	protected final List<ContextListener<T>> listeners = new ArrayList<ContextListener<T>>();

	@Override
	public boolean add(T agent) {
		if (!agents.add(agent))
			return false;
		fire(ContextEvent.EventType.AGENT_ADDED, agent);
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean remove(Object agent) {
		if (!agents.remove(agent))
			return false;
		fire(ContextEvent.EventType.AGENT_REMOVED, (T) agent);
		return true;
	}

	@Override
	public boolean contains(Object agent) {
		return agents.contains(agent);
	}

	/** A snapshot, so agents can be added or removed while iterating. */
	@Override
	public Iterator<T> iterator() {
		return new ArrayList<T>(agents).iterator();
	}

	@Override
	public int size() {
		return agents.size();
	}

	@Override
	public void addProjection(Projection<?> projection) {
		projections.put(projection.getName(), projection);
	}

	@Override
	public Projection<?> getProjection(String name) {
		return projections.get(name);
	}

	@Override
	public Iterable<Projection<?>> getProjections() {
		return new ArrayList<Projection<?>>(projections.values());
	}

	@Override
	public <X extends Projection<?>> Iterable<X> getProjections(Class<X> projectionClass) {
		List<X> found = new ArrayList<X>();
		for (Projection<?> projection : projections.values())
			if (projectionClass.isInstance(projection))
				found.add(projectionClass.cast(projection));
		return found;
	}

	@Override
	public void addContextListener(ContextListener<T> listener) {
		listeners.add(listener);
	}

	@Override
	public void removeContextListener(ContextListener<T> listener) {
		listeners.remove(listener);
	}

	protected void fire(ContextEvent.EventType type, T agent) {
		ContextEvent<T> event = new ContextEvent<T>(this, type, agent);
		for (ContextListener<T> listener : new ArrayList<ContextListener<T>>(listeners))
			listener.eventOccured(event);
	}

	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(this);
	}
}
