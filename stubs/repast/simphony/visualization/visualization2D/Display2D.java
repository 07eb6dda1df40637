// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.visualization2D;

import edu.umd.cs.piccolo.PNode;

import repast.simphony.visualization.IDisplay;

/**
 * A 2D display drawn with Piccolo; its layers look up the items of other layers through it.
 */
public abstract class Display2D implements IDisplay {

	/** The item drawn for the object (node or edge), or null. */
	public abstract PNode getVisualItem(Object o);
}
