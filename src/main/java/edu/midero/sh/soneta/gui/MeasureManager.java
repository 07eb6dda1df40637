/*
 * Builds the measure management dialog around a table backed by a MeasureManagerModel, which is
 * created with this dialog. The constructor only creates the model and table; `buildDialog` must
 * then be called to lay out and show the buttons and the table. "Add Measure" gathers the Jung
 * networks of every adapted network projection in every context and opens a MeasureChooser in add
 * mode. "Add Data Set" opens a DataSetManagerLight on the same model. OK makes the model apply its
 * input and then closes the dialog.
 */
package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;
import edu.midero.sh.soneta.sadapted.context.space.graph.ContextJungNetworkAdapted;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

import repast.simphony.space.graph.JungNetwork;

public class MeasureManager extends JDialog {
	/**
	 * Created in `buildDialog`, so these stay null until it runs.
	 */
	JButton addMeasure, addDataSet, ok;
	MeasureManagerTable measureTable;
	MeasureManagerModel measureModel; 
	
	private static final long serialVersionUID = 1L;
	
	public MeasureManager() {
		measureModel = new MeasureManagerModel(this);
		measureTable = new MeasureManagerTable(measureModel);
	}
	
	public MeasureManagerTable getMeasureTable() {
		return measureTable;
	}
	
	/**
	 * Grid layout: "Add Measure" and "Add Data Set" share the first row, the table fills a
	 * full-width row, and OK sits on its own last row.
	 */
	public void buildDialog() {
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints addMeasureConstraints = new GridBagConstraints();
		GridBagConstraints spanConstraints = new GridBagConstraints();
		GridBagConstraints buttonConstraints = new GridBagConstraints();
		GridBagConstraints tableConstraints = new GridBagConstraints();

		setLayout(layout);
		
		addMeasureConstraints.weightx = 1;
		addMeasureConstraints.weighty = 0.1;
		addMeasureConstraints.fill = GridBagConstraints.CENTER;
		addMeasureConstraints.insets = new Insets(3, 3, 3, 3);
		
		spanConstraints.weightx = 1;
		spanConstraints.weighty = 0.1;
		spanConstraints.gridwidth = 2;
		spanConstraints.fill = GridBagConstraints.CENTER;
		spanConstraints.insets = new Insets(3, 3, 3, 3);
		
		buttonConstraints.weightx = 1;
		buttonConstraints.weighty = 0.1;
		// REMAINDER makes each component that uses these constraints the last one in its row.
		buttonConstraints.gridwidth = GridBagConstraints.REMAINDER;
		buttonConstraints.fill = GridBagConstraints.CENTER;
		buttonConstraints.insets = new Insets(3, 3, 3, 3);
		
		tableConstraints.weightx = 1;
		// A vertical weight of 1 against the buttons' 0.1 gives the table most of any extra
		// height, and BOTH lets it stretch both ways.
		tableConstraints.weighty = 1;
		tableConstraints.gridwidth = GridBagConstraints.REMAINDER;
		tableConstraints.fill = GridBagConstraints.BOTH;
		tableConstraints.insets = new Insets(13, 13, 13, 13);
		tableConstraints.ipadx = 20;
		
		//-------------- Add Measure Button
		addMeasure = new JButton("Add Measure");
		addMeasure.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				// Collected into a set, so a network object returned more than once is listed only
				// once in the chooser.
				Set<JungNetwork<? extends NetworkMeasureSupport>> networks 
					= new HashSet<JungNetwork<? extends NetworkMeasureSupport>>();
				
				for (DefaultContextAdapted context : DefaultContextAdapted.getContexts()) {
					Iterator<ContextJungNetworkAdapted> it = 
						(Iterator<ContextJungNetworkAdapted>) context.getProjections(ContextJungNetworkAdapted.class).iterator();
					
					while (it.hasNext())
						networks.add(it.next().getJungNetwork());
				}
				
				// Opens in add mode with no owner dialog. The chooser's constructor throws
				// IllegalArgumentException if no networks were found.
				new MeasureChooser(NetworkMeasureUtilities.getInstance(), networks, false);
			}
		}
		);

		layout.setConstraints(addMeasure, addMeasureConstraints);
		add(addMeasure);
		
		//-------------- Add Data Set Button
		addDataSet = new JButton("Add Data Set");
		addDataSet.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				// Gives the data set dialog the shared model and this dialog as its owner.
				new DataSetManagerLight(measureModel, MeasureManager.this);
			}
		}
		);
		

		layout.setConstraints(addDataSet, buttonConstraints);
		add(addDataSet);
		
		
		//-------------- Measure Table
	 	measureTable.setBackground(this.getContentPane().getBackground()); // set the background the same like the dialogs background
	 	measureTable.setIntercellSpacing(new Dimension(10, 10));
	 	measureTable.setShowGrid(false);
	 	measureTable.setGridColor(new Color(23,23,23));
	 	measureTable.setRowHeight(30);
	 	measureTable.setShowHorizontalLines(false);
	 	measureTable.setAlignmentX((float)0.5);
	 	measureTable.setBorder(null);
        JScrollPane scrollPane = new JScrollPane(measureTable);
        scrollPane.setAutoscrolls(true);
        scrollPane.setBorder(null);
		
		layout.setConstraints(scrollPane, tableConstraints);
		add(scrollPane);
		
		//--------------- OK Button
		ok = new JButton("OK");
		ok.setPreferredSize(new Dimension(100, 30));
		ok.setMaximumSize(new Dimension(100, 30));
		ok.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent event ) {
				finish();
			}
		}
		);
		
		layout.setConstraints(ok, buttonConstraints);
		add(ok);
		
		// `pack` computes the layout, and the fixed size set after it replaces the packed size
		// with 850 by 350.
		pack();
		setSize(850, 350);
		setVisible(true);
	}
	
	protected void finish() {
		// The model applies its input before the dialog is disposed.
		measureModel.applyInput();
		dispose();
	}
}
