// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.visualization2D.layout;

import edu.uci.ics.jung.algorithms.layout.CircleLayout;

import java.awt.Dimension;

import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.graph.RepastEdge;

/**
 * The nodes on a circle in a 500 by 500 area.
 */
public class CircleLayout2D<T> extends JungLayout<T> {

	@Override
	protected void setLayout() {
		layout = new CircleLayout<T, RepastEdge<T>>(((ContextJungNetwork<T>) network).getGraph());
		layout.setSize(new Dimension(500, 500));
	}

	/** JUNG's circle keeps the nodes it first saw, so the layout is built anew. */
	@Override
	public void update() {
		setLayout();
	}
}
