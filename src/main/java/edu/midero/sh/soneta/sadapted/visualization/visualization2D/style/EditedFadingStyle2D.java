/*
 * Node style built from the user style file passed to EditedStyle2D, plus one fading interval
 * shared by every node, default 1.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.style;

import repast.simphony.visualization.editedStyle.EditedStyle2D;

public class EditedFadingStyle2D extends EditedStyle2D implements FadingStyle2D {
	
	public EditedFadingStyle2D(String userStyleFile) {
		super(userStyleFile);
	}

	protected int fadingNodesInterval = 1;
	
	/**
	 * The object is ignored, so every node gets the same interval.
	 */
	public int getFadingNodesInterval(Object object){
		return fadingNodesInterval;
	}
	
	public void setFadingNodesInterval(int interval){
		fadingNodesInterval = interval;
	}

}
