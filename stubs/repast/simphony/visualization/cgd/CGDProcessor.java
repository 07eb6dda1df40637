// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.cgd;

/**
 * A graph-drawing processor; the project only subclasses it and calls nothing on it.
 */
public class CGDProcessor {
}
