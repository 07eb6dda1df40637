// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.ui.widget;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

/**
 * Takes a picture of a component and writes it to an image file.
 */
public class SnapshotTaker {

	protected Component component;
	protected BufferedImage image;

	public SnapshotTaker() {
	}

	public SnapshotTaker(Component component) {
		this.component = component;
	}

	/** An action asking for a file and writing a PNG of the component to it. */
	public static Action createSnapshotAction(final Component component) {
		return new AbstractAction("Snapshot") {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showSaveDialog(component) == JFileChooser.APPROVE_OPTION) {
					try {
						new SnapshotTaker(component).save(chooser.getSelectedFile(), "png");
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		};
	}

	/** Paints the component into an image kept for save. */
	public void takeSnapshot(Component c) {
		if (c.getWidth() <= 0 || c.getHeight() <= 0) {
			// not shown yet: sized and laid out as it would be shown
			c.setSize(c.getPreferredSize());
			layOut(c);
		}
		image = new BufferedImage(Math.max(1, c.getWidth()), Math.max(1, c.getHeight()),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		c.paint(g);
		g.dispose();
	}

	private static void layOut(Component c) {
		if (c instanceof Container) {
			((Container) c).doLayout();
			for (Component child : ((Container) c).getComponents()) {
				layOut(child);
			}
		}
	}

	/**
	 * Writes the picture (taken now of the component given at construction, if any) in the
	 * image format named by type, e.g. "png".
	 */
	public void save(File file, String type) throws IOException {
		if (component != null) {
			takeSnapshot(component);
		}
		ImageIO.write(image, type, file);
	}
}
