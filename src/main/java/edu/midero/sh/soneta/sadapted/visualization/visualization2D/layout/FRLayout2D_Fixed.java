/*
 * Lays out the network with JUNG's force-directed FRLayout and runs it to completion in one call
 * instead of animating it. setLayout builds a fresh layout over the network's graph, applies the
 * stored size and iteration cap, and then calls update. update resets the layout and steps it
 * until it reports done. Each projection event rebuilds everything, so values set through
 * setDimension or setAccuracy only take effect at the next rebuild.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout;

import edu.uci.ics.jung.algorithms.layout.FRLayout;
import edu.midero.sh.soneta.layout.DescribingLayout;
import edu.midero.sh.soneta.layout.LayoutSettingsSupport;

import java.awt.Dimension;

import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.graph.RepastEdge;
import repast.simphony.space.projection.ProjectionEvent;
import repast.simphony.space.projection.ProjectionListener;
import repast.simphony.visualization.visualization2D.layout.JungLayout;

public class FRLayout2D_Fixed<T> extends JungLayout<T> implements ProjectionListener<T>, LayoutSettingsSupport, DescribingLayout {

	protected Dimension size = new Dimension(500,500);
	/**
	 * Cap handed to setMaxIterations; it is exposed as the accuracy setting.
	 */
	protected int maxIteration = 700;
	
	protected String description = "Vertices are aspired to be distributed evenly in the frame with uniform edge lenghts. "
			+ "The guiding principle is that of force-directed placement.";
	
	@Override
	protected void setLayout() {
		// The network must be a ContextJungNetwork, or this cast throws a ClassCastException.
		layout = new FRLayout<T, RepastEdge<T>>(((ContextJungNetwork<T>) network).getGraph());
		layout.setSize(size);
		((FRLayout<T, RepastEdge<T>>)layout).setMaxIterations(maxIteration);
		// Positions are computed here, on the calling thread, before setLayout returns.
		update();
	}

	public void projectionEventOccurred(ProjectionEvent<T> evt) {
		setLayout();
	}
	
	public void setDimension(Dimension d){
		size = d;
	}
	
  public void  update(){
  	((FRLayout<T, RepastEdge<T>>)layout).reset();
  	// The step count depends on the layout's own stopping rule and the cap set above.
  	while(!((FRLayout<T, RepastEdge<T>>)layout).done())
  		((FRLayout<T, RepastEdge<T>>)layout).step();
  }	

	public String getDescription() {
		return description;
	}
	
	public int getAccuracy() {
		return maxIteration;
	}

	public Dimension getDimension() {
		return size;
	}

	public void setAccuracy(int accuracy) {
		maxIteration = accuracy;
	}

}
