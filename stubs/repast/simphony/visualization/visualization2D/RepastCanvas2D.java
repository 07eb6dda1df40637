// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.visualization2D;

import edu.umd.cs.piccolo.PCanvas;
import edu.umd.cs.piccolo.PLayer;

/**
 * A Piccolo canvas whose camera shows every layer added to it, in the order added.
 */
public class RepastCanvas2D extends PCanvas {

	private static final long serialVersionUID = 1L;

	public void addLayer(PLayer layer) {
		getRoot().addChild(layer);
		getCamera().addLayer(layer);
	}
}
