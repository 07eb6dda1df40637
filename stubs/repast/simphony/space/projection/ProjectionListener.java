// Stand-in for the host toolkit's projection listener, written from this project's callers.
package repast.simphony.space.projection;

public interface ProjectionListener<T> {

	public void projectionEventOccurred(ProjectionEvent<T> evt);
}
