package edu.midero.sh.soneta.layout;

import edu.midero.sh.soneta.layout.algorithms.OrderedCircleLayout;

import java.awt.Dimension;

import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.graph.RepastEdge;
import repast.simphony.visualization.visualization2D.layout.CircleLayout2D;

/**
 * Extension for the CircleLayout in order to use the OrderedCircleLayout.
 * 
 * @param <T>
 *            The type of the network. This is used as a class parameter to
 *            allow arbitrary networks.
 * 
 */
public class OrderedCircleLayout2D<T> extends CircleLayout2D<T> implements
		DescribingLayout {

	/**
	 * Returned unchanged by getDescription for the DescribingLayout interface.
	 */
	protected String description = "Lays out vertices along a circle according to the compareWithVertex() values.";	
	
	@Override
	protected void setLayout() {
		layout = new OrderedCircleLayout<T, RepastEdge<T>>(
				((ContextJungNetwork) network).getGraph());
		// The size is fixed at 800 by 400 here, whatever dimension is set elsewhere.
		layout.setSize(new Dimension(800, 400));
	}

	@Override
	public String getDescription() {
		return description;
	}
}
