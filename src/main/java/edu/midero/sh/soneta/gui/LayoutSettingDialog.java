/*
 * Lets the user edit a layout's accuracy and its width and height through three spinners, each
 * filled from the LayoutSettingsSupport when the dialog is built. Only the OK button writes the
 * values back and then disposes the dialog, so closing it any other way leaves the layout
 * unchanged.
 */
package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.layout.LayoutSettingsSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;

public class LayoutSettingDialog extends JDialog {
	
	private static final long serialVersionUID = 68464841567768176L;
	protected JPanel panel;
	protected LayoutSettingsSupport layout;
	protected JSpinner accuracySpinner;
	protected JSpinner widthSpinner;
	protected JSpinner heightSpinner;
	GridBagLayout lay = new GridBagLayout();
	GridBagConstraints labelConstraints = new GridBagConstraints();
	GridBagConstraints spanConstraints = new GridBagConstraints();
	GridBagConstraints fieldConstraints = new GridBagConstraints();
	
	/**
	 * The constraints are configured before init() because GridBagLayout.setConstraints stores a
	 * copy, so later edits to them would not affect components already added.
	 */
	public  LayoutSettingDialog(LayoutSettingsSupport layout) {
		setTitle("Layout Settings");
		this.layout=layout;
		panel= new JPanel();
		add(panel);
		this.setSize(new Dimension(350,400));
		this.setMinimumSize(new Dimension(200,200));
		panel.setLayout(lay);
		labelConstraints.weightx = 1.0;
		labelConstraints.fill = GridBagConstraints.BOTH;
		labelConstraints.insets = new Insets(6,6, 6,6);

		spanConstraints.weightx = 1.0;
		spanConstraints.gridwidth = 2;
		spanConstraints.fill = GridBagConstraints.BOTH;
		spanConstraints.insets = new Insets(6,6, 6,6);

		fieldConstraints.weightx = 1.0;
		// REMAINDER ends the row, so each label followed by its field forms one row.
		fieldConstraints.gridwidth = GridBagConstraints.REMAINDER;
		fieldConstraints.fill = GridBagConstraints.BOTH;
		fieldConstraints.insets = new Insets(6,6, 6,6);
		init();
	}
	private void init() {
		JLabel accuracyLabel=new JLabel("Accuracy");
		lay.setConstraints(accuracyLabel, labelConstraints);
		panel.add(accuracyLabel);
		accuracySpinner=new JSpinner();
		// A default JSpinner uses a number model, so seeding it with an Integer lets setValues
		// cast its value back to Integer.
		accuracySpinner.setValue(new Integer(layout.getAccuracy()));
		lay.setConstraints(accuracySpinner, fieldConstraints);
		panel.add(accuracySpinner);
		
		JLabel widthLabel=new JLabel("Width");
		lay.setConstraints(widthLabel, labelConstraints);
		panel.add(widthLabel);
		widthSpinner=new JSpinner();
		widthSpinner.setValue(new Integer(layout.getDimension().width));
		lay.setConstraints(widthSpinner, fieldConstraints);
		panel.add(widthSpinner);

		JLabel heightLabel=new JLabel("Height");
		lay.setConstraints(heightLabel, labelConstraints);
		panel.add(heightLabel);
		heightSpinner=new JSpinner();
		heightSpinner.setValue(new Integer(layout.getDimension().height));
		lay.setConstraints(heightSpinner, fieldConstraints);
		panel.add(heightSpinner);
		
		JButton ok=new JButton("OK");
		ok.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				setValues();
			}
		});
		lay.setConstraints(ok, fieldConstraints);
		panel.add(ok);

		// pack() runs after the constructor's setSize, so the dialog ends up at its preferred size
		// rather than 350x400.
		pack();
	}
	private void setValues() {
		layout.setAccuracy(((Integer)accuracySpinner.getValue()).intValue());
		// For example, spinner values 300 and 200 become Dimension(300, 200).
		layout.setDimension(new Dimension(((Integer)widthSpinner.getValue()).intValue(),((Integer)heightSpinner.getValue()).intValue()));
		this.dispose();
	}
	

}
