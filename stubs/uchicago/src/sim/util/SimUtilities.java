// Stand-in for the host toolkit's utilities, written from this project's callers.
package uchicago.src.sim.util;

import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

public class SimUtilities {

	/** Shows the message in a dialog, or prints it where there is no screen. */
	public static void showMessage(String message) {
		if (GraphicsEnvironment.isHeadless())
			System.err.println(message);
		else
			JOptionPane.showMessageDialog(null, message);
	}
}
