/*
 * Fading edge style that draws edges black with a dashed stroke: 3 units drawn, 1 unit gap, the
 * reverse of the fading-in pattern.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.style;

import java.awt.BasicStroke;
import java.awt.Color;

public class BWFadingOutEdgeStyle2D extends DefaultFadingEdgeStyle2D {

	public BWFadingOutEdgeStyle2D() {
		super();
		setPaint(new Color(0,0,0));
		final float dash1[] = { 3.0f, 1.0f };
		setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,  BasicStroke.JOIN_ROUND, 1.0f, dash1, 1.0f));
	}

}
