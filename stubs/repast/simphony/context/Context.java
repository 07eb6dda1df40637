// Stand-in for the host toolkit's context type, written from this project's callers.
package repast.simphony.context;

import java.util.Collection;

import repast.simphony.space.projection.Projection;

/**
 * A collection of agents with named projections over them, telling listeners of added and
 * removed agents.
 */
public interface Context<T> extends Collection<T> {

	public void addProjection(Projection<?> projection);

	public Projection<?> getProjection(String name);

	public Iterable<Projection<?>> getProjections();

	public <X extends Projection<?>> Iterable<X> getProjections(Class<X> projectionClass);

	public void addContextListener(ContextListener<T> listener);

	public void removeContextListener(ContextListener<T> listener);
}
