/*
 * Builds Repast 2D agent styles whose labels change text with the zoom level. getLabel creates a
 * ZoomText label, scales it by 1.3, offsets it up and to the right of the agent, sets its text
 * from the agent's toString and colors it with labelPaint. ZoomText then picks short or long text
 * on each repaint when the scale changes. Subclasses set labelPaint in their constructors, before
 * any label is made.
 */
package edu.midero.sh.soneta.sample.village.style;

import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PPaintContext;

import java.awt.Color;
import java.awt.Paint;

import repast.simphony.visualization.visualization2D.style.DefaultStyle2D;

public class VillageAgentStyle extends DefaultStyle2D {

	/**
	 * White by default; getLabel reads this each time it builds a label, so a subclass must assign
	 * it before labels are created.
	 */
	protected Paint labelPaint = new Color(255, 255, 255);

	/**
	 * Label that shows the short text when zoomed out and the long text
	 * when zoomed in.
	 */
	public class ZoomText extends PText {

		private static final long serialVersionUID = 1L;
		public String longText;
		private Object o;
		private double oldScale;

		public ZoomText(Object o) {
			this.o = o;
		}

		@Override
		public void paint(PPaintContext aPaintContext) {
			double s = aPaintContext.getScale();
			// Text is only swapped when the scale changes; oldScale starts at 0, so the first
			// paint at a non-zero scale sets the text.
			if(s!=oldScale){
				// Below 1 (zoomed out, e.g. 0.5) the agent's toString shows; at 1.0 or 2.0
				// longText shows, which callers must assign themselves.
				if( s < 1) {
					setText(o.toString());
				}
				else {
					setText(longText);
				}
				oldScale = s;
			}
			super.paint(aPaintContext);
		}
	}


	@Override
	public PText getLabel(Object o) {
		PText pText = new ZoomText(o);
		pText.scale(1.3d);

		pText.setOffset(10d, -10d);


		pText.setText(o.toString());
		pText.setTextPaint(labelPaint);

		return pText;
	}
}
