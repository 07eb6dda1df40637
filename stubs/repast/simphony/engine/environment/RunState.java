// Stand-in for the host toolkit's run state, written from this project's callers.
package repast.simphony.engine.environment;

/** The state of one run, handed to controller actions; the project only passes it on. */
public class RunState {
}
