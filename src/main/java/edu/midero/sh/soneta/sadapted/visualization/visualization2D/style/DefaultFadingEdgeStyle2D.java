/*
 * Default edge style extended with a single fading interval. The edge argument is ignored, so
 * every edge gets the same value, which starts at 1.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.style;

import repast.simphony.space.graph.RepastEdge;
import repast.simphony.visualization.visualization2D.style.DefaultEdgeStyle2D;

public class DefaultFadingEdgeStyle2D extends DefaultEdgeStyle2D implements FadingEdgeStyle2D  {
	
	/**
	 * Shared by all edges; no range check is made on values set here.
	 */
	protected int fadingEdgesInterval = 1;
	
	public DefaultFadingEdgeStyle2D() {
		super();
	}
	
	public int getFadingEdgesInterval(RepastEdge edge){
		return fadingEdgesInterval;
	} 
	
	public void setFadingEdgesInterval(int interval) {
		fadingEdgesInterval = interval;
	}

}
