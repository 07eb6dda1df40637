// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.visualization2D.style;

import java.awt.Paint;
import java.awt.Stroke;

import repast.simphony.space.graph.RepastEdge;

/**
 * How a network edge is drawn.
 */
public interface EdgeStyle2D {

	Stroke getStroke(RepastEdge<?> edge);

	Paint getPaint(RepastEdge<?> edge);

	/** A PEdge end type (PEdge.NONE, PEdge.ARROW). */
	int getTargetEndStyle(RepastEdge<?> edge);

	Paint getTargetEndPaint(RepastEdge<?> edge);
}
