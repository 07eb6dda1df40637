// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.visualization2D.style;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.nodes.PText;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * Every object as a circle of one paint with a thin black rim, no label.
 */
public class DefaultStyle2D implements Style2D<Object> {

	protected Paint paint = Color.blue;
	protected double size = 15;
	protected Stroke stroke = new BasicStroke(1f);

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public PNode getPNode(Object o, PNode node) {
		PPath circle = PPath.createEllipse(0, 0, (float) size, (float) size);
		circle.setPaint(getPaint(o));
		return circle;
	}

	public Paint getPaint(Object o) {
		return paint;
	}

	public Rectangle2D getBounds(Object o) {
		return new Rectangle2D.Double(0, 0, size, size);
	}

	public Stroke getStroke(Object o) {
		return stroke;
	}

	public Paint getStrokePaint(Object o) {
		return Color.black;
	}

	public PText getLabel(Object o) {
		return null;
	}

	public boolean isScaled(Object o) {
		return true;
	}
}
