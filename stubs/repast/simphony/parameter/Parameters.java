// Stand-in for the host toolkit's run parameters, written from this project's callers.
package repast.simphony.parameter;

/** The parameters of a run; the project only passes them on. */
public interface Parameters {
}
