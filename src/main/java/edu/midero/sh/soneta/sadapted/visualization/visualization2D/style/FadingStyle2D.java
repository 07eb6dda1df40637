/*
 * Node style contract that adds a fading interval read per object and its setter.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.style;

import repast.simphony.visualization.visualization2D.style.Style2D;

public interface FadingStyle2D extends Style2D<Object> {

	public int getFadingNodesInterval(Object object);
	public void setFadingNodesInterval(int interval);
}
