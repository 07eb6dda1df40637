// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.network;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;

import java.awt.Paint;
import java.awt.geom.Point2D;

/**
 * A line from the centre of the source item to the centre of the target item, with an arrow
 * head at the target's rim when the target end type is ARROW. update() follows moved items.
 */
public class PEdge extends PPath {

	private static final long serialVersionUID = 1L;

	public static final int NONE = 0;
	public static final int ARROW = 1;

	protected PNode source;
	protected PNode target;
	protected int targetEndType = NONE;

	public PEdge(PNode source, PNode target) {
		this.source = source;
		this.target = target;
		update();
	}

	public void setTargetEndType(int type) {
		targetEndType = type;
	}

	/** The fill of the arrow head. */
	public void setTargetEndPaint(Paint paint) {
		setPaint(paint);
	}

	/** Redraws the path between the current positions of the two items. */
	public void update() {
		Point2D s = source.localToParent(source.getBounds().getCenter2D());
		Point2D t = target.localToParent(target.getBounds().getCenter2D());
		reset();
		moveTo((float) s.getX(), (float) s.getY());
		lineTo((float) t.getX(), (float) t.getY());
		double len = s.distance(t);
		if (targetEndType == ARROW && len > 0) {
			double ux = (t.getX() - s.getX()) / len, uy = (t.getY() - s.getY()) / len;
			double r = target.getBounds().getWidth() / 2 * target.getScale();
			double tipX = t.getX() - ux * r, tipY = t.getY() - uy * r;
			double baseX = tipX - ux * 8, baseY = tipY - uy * 8;
			moveTo((float) tipX, (float) tipY);
			lineTo((float) (baseX - uy * 4), (float) (baseY + ux * 4));
			lineTo((float) (baseX + uy * 4), (float) (baseY - ux * 4));
			closePath();
		}
	}
}
