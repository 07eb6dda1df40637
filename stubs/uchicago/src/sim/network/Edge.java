// Stand-in for the host toolkit's network edge type, written from this project's callers.
package uchicago.src.sim.network;

/**
 * A directed edge with a strength.
 */
public interface Edge {

	public Node getFrom();

	public Node getTo();

	public double getStrength();

	public void setStrength(double strength);
}
