// Stand-in for the host toolkit's default node, written from this project's callers.
package uchicago.src.sim.network;

import java.util.ArrayList;
import java.util.Random;

/**
 * A node that keeps its incoming and outgoing edges in lists. Adding and removing an edge here
 * changes only this node's list; the caller adds the edge at its other end.
 */
public class DefaultNode implements Node {

	private static final Random RANDOM = new Random();

	protected ArrayList inEdges = new ArrayList();

	protected ArrayList outEdges = new ArrayList();

	@Override
	public void addInEdge(Edge edge) {
		inEdges.add(edge);
	}

	@Override
	public void addOutEdge(Edge edge) {
		outEdges.add(edge);
	}

	@Override
	public void removeInEdge(Edge edge) {
		inEdges.remove(edge);
	}

	@Override
	public void removeOutEdge(Edge edge) {
		outEdges.remove(edge);
	}

	public void clearInEdges() {
		inEdges.clear();
	}

	public void clearOutEdges() {
		outEdges.clear();
	}

	public ArrayList getInEdges() {
		return inEdges;
	}

	public ArrayList getOutEdges() {
		return outEdges;
	}

	public int getNumInEdges() {
		return inEdges.size();
	}

	public int getNumOutEdges() {
		return outEdges.size();
	}

	public int getInDegree() {
		return inEdges.size();
	}

	public int getOutDegree() {
		return outEdges.size();
	}

	/** The target nodes of the outgoing edges. */
	public ArrayList getToNodes() {
		ArrayList nodes = new ArrayList();
		for (Object edge : outEdges)
			nodes.add(((Edge) edge).getTo());
		return nodes;
	}

	/** The target of a random outgoing edge, or null when there is none. */
	public Node getRandomToNode() {
		if (outEdges.isEmpty())
			return null;
		return ((Edge) outEdges.get(RANDOM.nextInt(outEdges.size()))).getTo();
	}

	public boolean hasEdgeTo(Node node) {
		for (Object edge : outEdges)
			if (((Edge) edge).getTo() == node)
				return true;
		return false;
	}
}
