package edu.midero.sh.soneta.gui;

import javax.swing.JTable;

/**
 * Shows the measure calculations of a {@link MeasureManagerModel}, sortable by column, with a
 * check box per row to mark the calculation for removal.
 */
public class MeasureManagerTable extends JTable {

	private static final long serialVersionUID = 1L;

	public MeasureManagerTable(MeasureManagerModel model) {
		super(model);
		setAutoCreateRowSorter(true);
		setFillsViewportHeight(true);
		getColumnModel().getColumn(2).setPreferredWidth(300);
		getColumnModel().getColumn(3).setMaxWidth(70);
	}
}
