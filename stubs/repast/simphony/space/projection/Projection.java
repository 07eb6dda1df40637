// Stand-in for the host toolkit's projection type, written from this project's callers.
package repast.simphony.space.projection;

/**
 * A named structure over the agents of a context that tells its listeners of changes.
 */
public interface Projection<T> {

	public String getName();

	public void addProjectionListener(ProjectionListener<T> listener);

	public boolean removeProjectionListener(ProjectionListener<T> listener);
}
