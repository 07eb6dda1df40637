// Stand-in for the host toolkit's layout base for displayed graphs, written from this project's callers.
package uchicago.src.sim.gui;

/**
 * A graph layout for a display of the given size.
 */
public abstract class LayoutWithDisplay extends AbstractGraphLayout {

	public LayoutWithDisplay(int width, int height) {
		super(width, height);
	}
}
