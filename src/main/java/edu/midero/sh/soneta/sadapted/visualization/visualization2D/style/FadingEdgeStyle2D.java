/*
 * Edge style contract that adds a fading interval read per edge and a setter for it.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.style;

import repast.simphony.space.graph.RepastEdge;
import repast.simphony.visualization.visualization2D.style.EdgeStyle2D;

public interface FadingEdgeStyle2D extends EdgeStyle2D {	
	public int getFadingEdgesInterval(RepastEdge edge);
	public void setFadingEdgesInterval(int interval);
}
