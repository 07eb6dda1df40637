// Stand-in for the host toolkit's network edge, written from this project's callers.
package repast.simphony.space.graph;

/**
 * An edge of a network from source to target with a weight (1 unless given).
 */
public class RepastEdge<T> {

	protected T source;

	protected T target;

	protected boolean directed;

	protected double weight;

	public RepastEdge(T source, T target, boolean directed) {
		this(source, target, directed, 1);
	}

	public RepastEdge(T source, T target, boolean directed, double weight) {
		this.source = source;
		this.target = target;
		this.directed = directed;
		this.weight = weight;
	}

	public T getSource() {
		return source;
	}

	public T getTarget() {
		return target;
	}

	public boolean isDirected() {
		return directed;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	@Override
	public String toString() {
		return source + (directed ? " -> " : " -- ") + target;
	}
}
