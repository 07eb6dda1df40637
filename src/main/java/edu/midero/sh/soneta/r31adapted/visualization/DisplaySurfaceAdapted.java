package edu.midero.sh.soneta.r31adapted.visualization;

import edu.midero.sh.soneta.core.change.ChangeFiring;
import edu.midero.sh.soneta.gui.AbstractNodeTable;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.sadapted.visualization.engine.DCCActionAdapted;
import edu.midero.sh.soneta.visualization.DisplayHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import uchicago.src.sim.engine.SimModel;
import uchicago.src.sim.gui.DisplaySurface;
import uchicago.src.sim.gui.FrameFactory;
import uchicago.src.sim.gui.Painter;

/**
 * The frame holds one tab for each action in DisplayHandler's list, showing that action's display
 * panel.
 */
public class DisplaySurfaceAdapted<T extends ChangeFiring, S extends NetworkMeasureSupport>
		extends DisplaySurface {
	/**
	 * Serial version id.
	 */
	private static final long serialVersionUID = 1L;

	protected JTabbedPane tabbedPane;

	protected AbstractNodeTable<S> nodeTable;

	/**
	 * Creates a display surface with the given size, model and name.
	 * 
	 * @param dim
	 *            the size of the display
	 * @param model
	 *            natural the users model
	 * @param name
	 *            a titel for the frame
	 */
	public DisplaySurfaceAdapted(Dimension dim, SimModel model, String name) {
		super(dim, model, name);
	}

	/**
	 * Creates a display surface with the given model, name and Painter
	 * 
	 * @param model
	 *            natural the users model
	 * @param name
	 *            a titel for the frame
	 * @param painter
	 *            the default painter
	 */
	public DisplaySurfaceAdapted(SimModel model, String name, Painter painter) {
		super(model, name, painter);
	}

	/**
	 * Creates a display surface with the given Model and name
	 * 
	 * @param model
	 *            natural the users model
	 * @param name
	 *            a titel for the frame
	 */
	public DisplaySurfaceAdapted(SimModel model, String name) {
		super(model, name);
	}

	@Override
	public void display() {
		frame = FrameFactory.createFrame(name);
		// Closing the window does nothing by itself, so any close handling comes from listeners
		// such as dsWindowAdapter added below.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		frame.getContentPane().setLayout(new BorderLayout());
		frame.setSize(300, 300);

		// one tab per display, with the node table beside it if requested
		tabbedPane = new JTabbedPane();
		for (DCCActionAdapted<T, S> action : DisplayHandler.getInstance()
				.getDccactionList()) {
			// With a node table, the tab is a horizontal split with the table left and the display
			// right. One-touch arrows let either side be collapsed.
			if (action.getDescriptor().isDisplayNodeTable()) {
				JSplitPane splitPane = new JSplitPane(
						JSplitPane.HORIZONTAL_SPLIT);
				splitPane.setContinuousLayout(true);
				splitPane.setLeftComponent(action.getNodeTable()
						.getComponent());
				splitPane.setRightComponent(action.getDisplay().getPanel());
				splitPane.setOneTouchExpandable(true);
				// Tab titles come from descriptor names. Equal names give separate tabs with the
				// same title.
				tabbedPane.add(action.getDescriptor().getName(), splitPane);
			} else {
				tabbedPane.add(action.getDescriptor().getName(), action
						.getDisplay().getPanel());
			}
		}
		frame.getContentPane().add(tabbedPane, BorderLayout.CENTER);

		frame.addWindowListener(dsWindowAdapter);

		frame.pack();

		// Taken after pack() and before any stored bounds are applied.
		defaultSize = new Dimension(getWidth(), getHeight());

		Rectangle bounds = FrameFactory.getBounds(name);

		// A set location overrides the position of stored bounds, but their size is still used.
		// Without a location, stored bounds apply in full. With neither, the packed size stays.
		if (location != null) {
			frame.setLocation(location);
			if (bounds != null) {
				frame.setSize(bounds.getSize());
			}
		} else {
			if (bounds != null) {
				frame.setBounds(bounds);
			}
		}

		frame.setVisible(true);

		if (legend != null)
			legend.display();

		if (movieMaker != null)
			addMovieFrame();

		// Listeners queued before display are attached once, then the queue is cleared so a later
		// display() does not add them again.
		if (keyListeners.size() > 0) {
			for (int i = 0; i < keyListeners.size(); i++) {
				frame.addKeyListener(keyListeners.get(i));
			}

			keyListeners.clear();
		}
	}

	@Override
	public void updateDisplay() {
		// display() must have run first, since frame is only created there.
		frame.update(frame.getGraphics());
	}

	// adds a frame i.e. image to the movie file
	public void addMovieFrame() {
		// Without a movie maker this only prints a message, with no exception.
		if (movieMaker == null) {
			System.err
					.println("Unable to create frame - use setMovieFileName first");
			return;
		}

		// A zero or negative dimension falls back to 300. For example, size 0x200 gives a 300x200
		// image.
		BufferedImage bimage = null;
		bimage = frame.getGraphicsConfiguration().createCompatibleImage(
				(size.width > 0) ? size.width : 300,
				(size.height > 0) ? size.height : 300);
		if (bimage != null) {
			tabbedPane.paint(bimage.getGraphics());
			movieMaker.addImageAsFrame(bimage);
		}
	}

}
