// Stand-in for the host toolkit's frame factory, written from this project's callers.
package uchicago.src.sim.gui;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * Creates titled frames and remembers the bounds each had when it was last closed or disposed, by title, so a
 * frame created again under the same title can take them.
 */
public class FrameFactory {

	private static final Map<String, Rectangle> bounds = new HashMap<String, Rectangle>();

	public static JFrame createFrame(final String title) {
		final JFrame frame = new JFrame(title);
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				bounds.put(title, frame.getBounds());
			}
		});
		return frame;
	}

	/** The bounds of the frame last closed with this title, or null */
	public static Rectangle getBounds(String title) {
		return bounds.get(title);
	}
}
