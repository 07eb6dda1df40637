// Stand-in for the host toolkit's movie dialog, written from this project's callers.
package uchicago.src.sim.engine.gui;

import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.gui.MediaProducer;
import uchicago.src.sim.gui.ProducerNamePair;

/**
 * Asks which producer to record, into which file and every how many ticks; scheduleMovie then
 * records a frame at that interval and closes the movie at the end of the run.
 */
public class MakeMovieDialog {

	private final JComboBox<ProducerNamePair> producers;

	private final JTextField fileName = new JTextField("movie", 15);

	private final JSpinner interval = new JSpinner(new SpinnerNumberModel(1, 1, 1000, 1));

	private boolean confirmed;

	public MakeMovieDialog(Vector<ProducerNamePair> pairs) {
		producers = new JComboBox<ProducerNamePair>(pairs);
	}

	/** Shows the dialog modally over the owner. */
	public void display(JFrame owner, String title) {
		JPanel panel = new JPanel(new GridLayout(3, 2, 4, 4));
		panel.add(new JLabel("Display"));
		panel.add(producers);
		panel.add(new JLabel("File name"));
		panel.add(fileName);
		panel.add(new JLabel("Frame every n ticks"));
		panel.add(interval);
		confirmed = JOptionPane.showConfirmDialog(owner, panel, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
	}

	/** Unless the dialog was cancelled, schedules the recording on the schedule. */
	public void scheduleMovie(Schedule schedule) {
		if (!confirmed)
			return;
		MediaProducer producer = ((ProducerNamePair) producers.getSelectedItem()).getProducer();
		producer.setMovieName(fileName.getText(), "video.quicktime");
		schedule.scheduleActionAtInterval(((Integer) interval.getValue()).doubleValue(), producer,
				"addMovieFrame", Schedule.LAST);
		schedule.scheduleActionAtEnd(producer, "closeMovie");
	}
}
