// Stand-in for the host toolkit's context event, written from this project's callers.
package repast.simphony.context;

/**
 * An agent added to or removed from a context.
 */
public class ContextEvent<T> {

	public enum EventType { AGENT_ADDED, AGENT_REMOVED }

	private final Context<T> context;

	private final EventType type;

	private final T target;

	public ContextEvent(Context<T> context, EventType type, T target) {
		this.context = context;
		this.type = type;
		this.target = target;
	}

	public Context<T> getContext() {
		return context;
	}

	public EventType getType() {
		return type;
	}

	public T getTarget() {
		return target;
	}
}
