/*
 * Fading edge style that draws edges black with a dotted stroke: 1 unit drawn, 3 units gap, line
 * width 1.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.style;

import java.awt.BasicStroke;
import java.awt.Color;

public class BWFadingInEdgeStyle2D extends DefaultFadingEdgeStyle2D {

	public BWFadingInEdgeStyle2D() {
		super();
		setPaint(new Color(0,0,0));
		final float dash1[] = { 1.0f, 3.0f };
		setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,  BasicStroke.JOIN_ROUND, 1.0f, dash1, 1.0f));
	}

}
