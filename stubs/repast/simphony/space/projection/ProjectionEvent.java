// Stand-in for the host toolkit's projection event, written from this project's callers.
package repast.simphony.space.projection;

/**
 * A change of a projection: an object (node) or an edge added or removed. The subject is the
 * object or the edge.
 */
public class ProjectionEvent<T> {

	public enum Type { OBJECT_ADDED, OBJECT_REMOVED, EDGE_ADDED, EDGE_REMOVED }

	public static final Type OBJECT_ADDED = Type.OBJECT_ADDED;

	public static final Type OBJECT_REMOVED = Type.OBJECT_REMOVED;

	public static final Type EDGE_ADDED = Type.EDGE_ADDED;

	public static final Type EDGE_REMOVED = Type.EDGE_REMOVED;

	private final Projection<T> projection;

	private final Object subject;

	private final Type type;

	public ProjectionEvent(Projection<T> projection, Type type, Object subject) {
		this.projection = projection;
		this.type = type;
		this.subject = subject;
	}

	public Projection<T> getProjection() {
		return projection;
	}

	public Object getSubject() {
		return subject;
	}

	public Type getType() {
		return type;
	}
}
