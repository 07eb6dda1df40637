// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.visualization2D.style;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;

import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * How an agent of type T is drawn.
 */
public interface Style2D<T> {

	/** A new visual item for the object; the given item is the one it is drawn with so far. */
	PNode getPNode(T o, PNode node);

	Paint getPaint(T o);

	Rectangle2D getBounds(T o);

	Stroke getStroke(T o);

	Paint getStrokePaint(T o);

	/** A label to put on the item, or null for none. */
	PText getLabel(T o);

	/** Whether the item zooms with the view. */
	boolean isScaled(T o);
}
