// Stand-in for the host toolkit's graph layout base, written from this project's callers.
package uchicago.src.sim.gui;

/**
 * Places the nodes of a graph in an area of the given size.
 */
public abstract class AbstractGraphLayout {

	protected int width;

	protected int height;

	public AbstractGraphLayout(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Computes the node positions anew. */
	public abstract void updateLayout();
}
