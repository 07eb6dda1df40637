package edu.midero.sh.soneta.sadapted.visualization.visualization2D.style;

import java.awt.Color;

import repast.simphony.visualization.visualization2D.style.DefaultEdgeStyle2D;

/**
 * 2D edge style drawing edges in gray
 */
public class BWEdgeStyle2D extends DefaultEdgeStyle2D  {

	/**
	 * Same as the default edge style, but edges are painted gray.
	 */
	public BWEdgeStyle2D(){
		super();
		setPaint(Color.gray);
	}
}
