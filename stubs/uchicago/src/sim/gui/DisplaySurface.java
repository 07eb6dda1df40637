// Stand-in for the host toolkit's display surface, written from this project's callers.
package uchicago.src.sim.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;

import uchicago.src.sim.engine.SimModel;

/**
 * A model's display shown in a frame of its own (built by the subclass in display()). Closing the
 * frame marks the surface closed, which stops the run (see the runner SimInit).
 */
public abstract class DisplaySurface extends JComponent {

	private static final long serialVersionUID = 1L;

	protected JFrame frame;

	protected String name;

	protected SimModel model;

	protected Painter painter;

	/** Requested size; zero when none was given */
	protected Dimension size;

	protected Dimension defaultSize;

	/** Frame location, if one was set */
	protected Point location;

	/** A legend shown in its own window beside this one, if any */
	protected DisplaySurface legend;

	protected MovieMaker movieMaker;

	/** Key listeners to attach to the frame once it exists */
	protected ArrayList<KeyListener> keyListeners = new ArrayList<KeyListener>();

	private volatile boolean closed;

	/** Attached to the frame by display(): a closing frame marks the surface closed. */
	protected WindowAdapter dsWindowAdapter = new WindowAdapter() {
		@Override
		public void windowClosing(WindowEvent e) {
			closed = true;
		}
	};

	public DisplaySurface(Dimension size, SimModel model, String name) {
		this.size = size;
		this.model = model;
		this.name = name;
	}

	public DisplaySurface(SimModel model, String name, Painter painter) {
		this(new Dimension(), model, name);
		this.painter = painter;
	}

	public DisplaySurface(SimModel model, String name) {
		this(new Dimension(), model, name);
	}

	/** Builds and shows the frame. */
	public abstract void display();

	/** Redraws the frame with the model's current state. */
	public abstract void updateDisplay();

	public void dispose() {
		if (frame != null)
			frame.dispose();
	}

	/** Whether the user closed the frame */
	public boolean isClosed() {
		return closed;
	}
}
