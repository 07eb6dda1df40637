// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.editedStyle;

import edu.umd.cs.piccolo.nodes.PText;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import repast.simphony.visualization.visualization2D.style.DefaultStyle2D;

/**
 * A circle style read from a user's style file: java.util.Properties XML with the keys "color"
 * ("R,G,B", 0-255 each) and "size" (diameter in pixels), both optional. The object's name is
 * its label.
 */
public class EditedStyle2D extends DefaultStyle2D {

	public EditedStyle2D(String userStyleFile) {
		Properties props = new Properties();
		try (InputStream in = new FileInputStream(userStyleFile)) {
			props.loadFromXML(in);
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read style file " + userStyleFile, e);
		}
		String color = props.getProperty("color");
		if (color != null) {
			String[] rgb = color.split(",");
			setPaint(new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()),
					Integer.parseInt(rgb[2].trim())));
		}
		size = Double.parseDouble(props.getProperty("size", String.valueOf(size)));
	}

	@Override
	public PText getLabel(Object o) {
		PText label = new PText(o.toString());
		label.setOffset(size, -10);
		return label;
	}
}
