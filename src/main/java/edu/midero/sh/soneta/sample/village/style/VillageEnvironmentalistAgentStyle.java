/*
 * Style for environmentalist agents, with a blue label and a blue agent fill.
 */
package edu.midero.sh.soneta.sample.village.style;

import java.awt.Color;

public class VillageEnvironmentalistAgentStyle extends VillageAgentStyle {
	public VillageEnvironmentalistAgentStyle() {
		labelPaint = new Color(0,0,255);
		this.setPaint(new Color(0,0,255));
	}
}
