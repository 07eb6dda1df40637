// Stand-in for the host toolkit's context listener, written from this project's callers.
package repast.simphony.context;

public interface ContextListener<T> {

	public void eventOccured(ContextEvent<T> ev);
}
