package edu.midero.sh.soneta.r31adapted.visualization;

import uchicago.src.sim.gui.LayoutWithDisplay;

/**
 * A layout without own positioning logic; updating the layout does nothing.
 */
public class PseudoGraphLayout extends LayoutWithDisplay {

	public PseudoGraphLayout(int width, int height) {
		super(width, height);
	}

	/**
	 * Nodes keep whatever positions they already have. Nothing is computed here.
	 */
	@Override
	public void updateLayout() {
	}
}
