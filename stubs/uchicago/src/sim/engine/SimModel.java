// Stand-in for the host toolkit's model interface, written from this project's callers.
package uchicago.src.sim.engine;

/**
 * A model the runner ({@link SimInit}) can start: parameters named by {@link #getInitParam()} are
 * set through the model's setters, then {@link #setup()} and {@link #begin()} run, then the
 * schedule's ticks.
 */
public interface SimModel {

	void setup();

	void begin();

	String[] getInitParam();

	String getName();

	Schedule getSchedule();
}
