// Stand-in for the host toolkit's default edge, written from this project's callers.
package uchicago.src.sim.network;

/**
 * A directed edge from one node to another, strength 1 unless set.
 */
public class DefaultEdge implements Edge {

	protected Node from;

	protected Node to;

	protected double strength = 1;

	public DefaultEdge(Node from, Node to) {
		this.from = from;
		this.to = to;
	}

	@Override
	public Node getFrom() {
		return from;
	}

	@Override
	public Node getTo() {
		return to;
	}

	@Override
	public double getStrength() {
		return strength;
	}

	@Override
	public void setStrength(double strength) {
		this.strength = strength;
	}
}
