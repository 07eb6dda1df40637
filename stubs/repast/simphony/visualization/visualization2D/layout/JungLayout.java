// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.visualization2D.layout;

import edu.uci.ics.jung.algorithms.util.IterativeContext;

import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.Map;

import repast.simphony.space.graph.Network;
import repast.simphony.space.graph.RepastEdge;
import repast.simphony.visualization.Layout;

/**
 * A layout of a network done by a JUNG layout, which subclasses build in setLayout() over the
 * network's graph.
 */
public abstract class JungLayout<T> implements Layout<T, Network<T>> {

	protected Network<T> network;

	protected edu.uci.ics.jung.algorithms.layout.Layout<T, RepastEdge<T>> layout;

	protected Map<Object, float[]> lastLocations = new HashMap<Object, float[]>();

	/** Builds the JUNG layout over the given network. */
	protected abstract void setLayout();

	public void setProjection(Network<T> network) {
		this.network = network;
		setLayout();
	}

	/** Runs an iterative layout to its end, others are placed anew. */
	public void update() {
		layout.reset();
		if (layout instanceof IterativeContext) {
			while (!((IterativeContext) layout).done()) {
				((IterativeContext) layout).step();
			}
		}
	}

	/**
	 * The position of a node of the graph; a node that has left it keeps its last position.
	 */
	@SuppressWarnings("unchecked")
	public float[] getLocation(Object obj) {
		if (layout.getGraph().containsVertex((T) obj)) {
			Point2D p = layout.transform((T) obj);
			lastLocations.put(obj, new float[] { (float) p.getX(), (float) p.getY() });
		}
		float[] location = lastLocations.get(obj);
		return location != null ? location : new float[2];
	}
}
