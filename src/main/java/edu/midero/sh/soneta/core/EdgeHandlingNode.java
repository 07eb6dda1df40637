package edu.midero.sh.soneta.core;

import java.util.ArrayList;

import uchicago.src.sim.network.Edge;
import uchicago.src.sim.network.Node;

/**
 * A node whose incoming and outgoing edges can be added and removed one by one or all at once.
 * The silent removals change the edge lists without telling anybody.
 */
public interface EdgeHandlingNode extends Node {

	public void clearInEdges();

	public void clearOutEdges();

	public void removeAllEdges();

	public void removeAllInEdges();

	public void removeAllOutEdges();

	public void removeInEdgeSilent(Edge edge);

	public void removeOutEdgeSilent(Edge edge);

	public ArrayList getInEdges();

	public ArrayList getOutEdges();
}
