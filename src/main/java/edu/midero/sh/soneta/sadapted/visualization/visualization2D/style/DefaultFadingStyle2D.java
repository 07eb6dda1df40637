/*
 * Default node style extended with a single fading interval. The object argument is ignored, so
 * every node gets the same value, initially 1.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.style;

import repast.simphony.visualization.visualization2D.style.DefaultStyle2D;

public class DefaultFadingStyle2D extends DefaultStyle2D implements FadingStyle2D {
	
	protected int fadingNodesInterval = 1;
	
	public int getFadingNodesInterval(Object object){
		return fadingNodesInterval;
	}
	
	public void setFadingNodesInterval(int interval){
		fadingNodesInterval = interval;
	}
}
