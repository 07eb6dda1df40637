/*
 * Builds its rows once from the measure calculations of every context at construction, then keeps
 * them current through the calculation-added and calculation-removed callbacks, each applied on
 * the Swing thread. Rows live in the bundles list; ticks in the Remove column go into a separate
 * marked set. The table edits only that set, and nothing is removed until applyInput runs. Once
 * the owning dialog is disposed, the model stops listening.
 */
package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.measures.MeasureBundle;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilitiesListener;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import repast.simphony.space.graph.JungNetwork;

/**
 * Lists the measure calculations of all networks of all contexts, one row each, and follows the
 * calculations added and removed through {@link NetworkMeasureUtilities}. Rows can be marked for
 * removal; {@link #applyInput()} removes the marked calculations.
 */
public class MeasureManagerModel extends AbstractTableModel implements NetworkMeasureUtilitiesListener {

	private static final long serialVersionUID = 1L;

	protected static final String[] COLUMNS = { "Network", "Measure", "Description", "Remove" };

	/**
	 * The rows in table order, so a row index is a position in this list.
	 */
	protected List<MeasureBundle> bundles = new ArrayList<MeasureBundle>();

	/**
	 * Rows ticked in the Remove column; only bundles listed in the table are ever added here,
	 * through setValueAt.
	 */
	protected Set<MeasureBundle> marked = new HashSet<MeasureBundle>();

	protected MeasureManager manager;

	public MeasureManagerModel(MeasureManager manager) {
		this.manager = manager;
		// Only a starting snapshot; calculations added or removed later reach the rows through the
		// listener methods below.
		for (DefaultContextAdapted<?> context : DefaultContextAdapted.getContexts()) {
			bundles.addAll(DataSetManager.measuresOf(context));
		}
		NetworkMeasureUtilities.getInstance().addNetworkMeasureUtilitiesListener(this);
		// stops following the calculations once the dialog is disposed
		manager.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				NetworkMeasureUtilities.getInstance().removeNetworkMeasureUtilitiesListener(MeasureManagerModel.this);
			}
		});
	}

	/**
	 * Runs the change on the Swing thread, which alone reads and changes the rows.
	 */
	protected void change(Runnable change) {
		if (SwingUtilities.isEventDispatchThread()) {
			change.run();
		} else {
			SwingUtilities.invokeLater(change);
		}
	}

	public void networkMeasureCalcAdded(final JungNetwork network, MeasureDescription measureDesc) {
		// the description given may carry the short name only
		final MeasureDescription measure = NetworkMeasureUtilities.getInstance().findMeasure(measureDesc)
				.getMeasureDescription();
		change(new Runnable() {
			public void run() {
				MeasureBundle bundle = new MeasureBundle(network, measure);
				// Skips a calculation already listed, so adding the same one twice leaves a single
				// row.
				if (!bundles.contains(bundle)) {
					bundles.add(bundle);
					// The new row is appended, so with five rows it is inserted at index 4.
					fireTableRowsInserted(bundles.size() - 1, bundles.size() - 1);
				}
			}
		});
	}

	public void networkMeasureCalcRemoved(final JungNetwork network, final MeasureDescription measureDesc) {
		change(new Runnable() {
			public void run() {
				MeasureBundle bundle = new MeasureBundle(network, measureDesc);
				// Drops the mark as well, so applyInput will not ask again to remove a calculation
				// that is already gone.
				marked.remove(bundle);
				if (bundles.remove(bundle)) {
					// The position of the removed row is not kept, so the whole table is reported
					// as changed.
					fireTableDataChanged();
				}
			}
		});
	}

	/**
	 * Removes the calculations marked in the table.
	 */
	public void applyInput() {
		// Loops over a copy, because marked may change during the loop, as
		// networkMeasureCalcRemoved does when it runs at once on the Swing thread.
		for (MeasureBundle bundle : new ArrayList<MeasureBundle>(marked)) {
			NetworkMeasureUtilities.getInstance().removeMeasureCalculation(bundle.getNetwork(), bundle.getMeasure());
		}
	}

	/**
	 * @return the listed calculations not marked for removal
	 */
	public List<MeasureBundle> getListedMeasures() {
		List<MeasureBundle> listed = new ArrayList<MeasureBundle>(bundles);
		// Keeps the table order of the rows that are not ticked.
		listed.removeAll(marked);
		return listed;
	}

	public int getRowCount() {
		return bundles.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		// Reporting Boolean lets JTable draw the Remove column as a check box.
		return column == 3 ? Boolean.class : String.class;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 3;
	}

	public Object getValueAt(int row, int column) {
		MeasureBundle bundle = bundles.get(row);
		switch (column) {
		case 0:
			return bundle.getNetwork().getName();
		case 1:
			return bundle.getMeasure().getShort();
		case 2:
			return bundle.getMeasure().toString();
		default:
			return marked.contains(bundle);
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		// Null or false clears the mark.
		if (Boolean.TRUE.equals(value)) {
			marked.add(bundles.get(row));
		} else {
			marked.remove(bundles.get(row));
		}
		fireTableCellUpdated(row, column);
	}
}
