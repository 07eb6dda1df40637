// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.engine;

/**
 * Describes how one projection is displayed.
 */
public interface ProjectionDescriptor {

	String getProjectionName();
}
