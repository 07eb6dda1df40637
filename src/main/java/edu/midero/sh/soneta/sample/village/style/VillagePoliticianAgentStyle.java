/*
 * Style for politician agents, with a red label and a red agent fill.
 */
package edu.midero.sh.soneta.sample.village.style;

import java.awt.Color;

public class VillagePoliticianAgentStyle extends VillageAgentStyle {
	public VillagePoliticianAgentStyle() {
		labelPaint = new Color(255,0,0);
		this.setPaint(new Color(255,0,0));
	}
}
