package edu.midero.sh.soneta.help;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import uchicago.src.sim.util.SimUtilities;

/**
 * Utilities collection for all classes of the presented library.
 *
 */
public class ReSoNetAUtilities {

	/**
	 * Called to show a message if the method of a class is not supported by the
	 * SoNetA library.
	 * 
	 * @param className
	 * @param methodName
	 * @param additional
	 *            Optionally additional information to the message
	 * @throws UnsupportedOperationException
	 */
	public static void methodNotSupported(String className, String methodName, String additional) {

		String message = "The method\n>> " + methodName + " <<\nin class\n>> " + className
				+ " <<\nis not supported by the SoNetA library";

		if (additional != null) {
			message += " (" + additional + ")";
		}

		// The message is shown first. The method then always throws and never returns normally.
		SimUtilities.showMessage(message);

		throw new UnsupportedOperationException(message);
	}

	/**
	 * Called to show a message if the method of a class is not supported by the
	 * SoNetA library.
	 * 
	 * @param className
	 * @param methodName
	 * @throws UnsupportedOperationException
	 */
	public static void methodNotSupported(String className, String methodName) {

		methodNotSupported(className, methodName, null);
	}

	/**
	 * This is used by the SoNetA library whenever an exception is
	 * thrown. It displays the error in a dialog and prints the stack trace.
	 * 
	 * @param message
	 *            to show to the user
	 * @param excep
	 *            a thrown {@linkplain Exception}
	 */
	public static void error(String message, Exception excep) {
		
		showDialog(message, JOptionPane.ERROR_MESSAGE);

		// excep must not be null; otherwise a NullPointerException follows after the dialog has
		// been shown.
		excep.printStackTrace();
	}

	/**
	 * This is used by the SoNetA library whenever a warning occurs that should
	 * not be ignored during the execution.
	 * 
	 * @param warning
	 *            which the user should know about
	 */
	public static void warning(String warning) {

		showDialog(warning, JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Shows an information message to the user.
	 * 
	 * @param info
	 *            which the user should know about
	 */
	public static void information(String info) {
	
	  	showDialog(info, JOptionPane.INFORMATION_MESSAGE);
	}

	/*
	 * Shows a dialog with the given parameters
	 * 
	 * @param shown text in the dialog
	 * 
	 * @param dialogType; e.g. {@link JOptionPane#ERROR_MESSAGE}
	 */
	private static void showDialog(String info, int messageType) {

		JTextArea msg = new JTextArea(info);
		msg.setEditable(false);
		msg.setLineWrap(true);
		msg.setWrapStyleWord(true);
		// Uses the default frame background so the read-only text area does not look like an input
		// field.
		msg.setBackground(new JFrame().getBackground());

		JScrollPane scrl = new JScrollPane(msg);
		scrl.setBorder(BorderFactory.createEmptyBorder());
		// Fixed size of 400 by 100; longer text scrolls instead of growing the dialog.
		scrl.setPreferredSize(new Dimension(400, 100));

		try {
			// A temporary owner frame, disposed once the modal dialog returns.
			JFrame f = new JFrame();
			JOptionPane.showMessageDialog(f, scrl, "ReSoNetA Message", messageType);
			f.dispose();
		} catch (InternalError ex) {
			System.out.println("ReSoNetA Message: " + info);
		}

	}
}
