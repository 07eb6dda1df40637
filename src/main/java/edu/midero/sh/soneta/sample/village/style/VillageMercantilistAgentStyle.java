/*
 * Style for mercantilist agents, with a green label and a green agent fill.
 */
package edu.midero.sh.soneta.sample.village.style;

import java.awt.Color;

public class VillageMercantilistAgentStyle extends VillageAgentStyle {
	public VillageMercantilistAgentStyle() {
		labelPaint = new Color(0,255,0);
		this.setPaint(new Color(0,255,0));
	}
}
