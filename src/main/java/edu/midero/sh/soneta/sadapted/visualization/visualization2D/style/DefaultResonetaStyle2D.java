/*
 * Node style whose labels show the object's toString text in black, offset 10 units right and 10
 * units up from the node.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.style;

import edu.umd.cs.piccolo.nodes.PText;

import java.awt.Color;
import java.awt.Paint;

import repast.simphony.visualization.visualization2D.style.DefaultStyle2D;

public class DefaultResonetaStyle2D extends DefaultStyle2D {
	protected Paint labelPaint = new Color(0,0,0);
	
	@Override
	public PText getLabel(Object o) {
		PText pText = new PText();
		pText.setOffset(10, -10);
		// A null object here throws a NullPointerException.
		pText.setText(o.toString());
		pText.setTextPaint(labelPaint);
		return pText;
  }
}
