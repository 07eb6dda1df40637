// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.visualization2D.style;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Paint;
import java.awt.Stroke;

import repast.simphony.space.graph.RepastEdge;
import repast.simphony.visualization.network.PEdge;

/**
 * Every edge as a line of one paint and stroke; directed edges get an arrow head.
 */
public class DefaultEdgeStyle2D implements EdgeStyle2D {

	protected Paint paint = Color.black;
	protected Stroke stroke = new BasicStroke(1f);

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public void setStroke(Stroke stroke) {
		this.stroke = stroke;
	}

	public Stroke getStroke(RepastEdge<?> edge) {
		return stroke;
	}

	public Paint getPaint(RepastEdge<?> edge) {
		return paint;
	}

	public int getTargetEndStyle(RepastEdge<?> edge) {
		return edge.isDirected() ? PEdge.ARROW : PEdge.NONE;
	}

	public Paint getTargetEndPaint(RepastEdge<?> edge) {
		return paint;
	}
}
