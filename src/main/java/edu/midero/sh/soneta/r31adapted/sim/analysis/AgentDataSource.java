package edu.midero.sh.soneta.r31adapted.sim.analysis;

/**
 * This interface defines a method that is called when reporting an agent to a plot.  Implement this as the desired data source.
 */
public interface AgentDataSource {
	/**
	 * Retrieves the data value for the given agent.
	 *
	 * @param o the object from which data should be retrieved.
	 * @return The object to be plotted.
	 */
	public Object execute(Object o);
}
