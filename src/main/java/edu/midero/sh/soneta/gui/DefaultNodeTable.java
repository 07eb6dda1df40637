package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.core.change.ChangeFiring;
import edu.midero.sh.soneta.measures.MeasureBundle;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.Measure;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;
import edu.midero.sh.soneta.sadapted.context.space.graph.ContextJungNetworkAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.graph.JungNetwork;
import repast.simphony.space.projection.ProjectionEvent;

import uchicago.src.sim.engine.Schedule;

/**
 * Node table with the columns Network, Node and one column per measure. The columns start with the
 * descriptor's measures; measures added through {@link #addMeasureKeyToTable} get a column of
 * their own. Changes (nodes, networks, columns, values) reach the table in {@link #update()},
 * which runs every tick and at pause; removed nodes stay while they fade out.
 */
public class DefaultNodeTable<S extends NetworkMeasureSupport> extends AbstractNodeTable<S> implements
		MeasureChooserListener {

	private static final long serialVersionUID = 1L;

	/** The measure columns, in order; a measure may appear twice. */
	protected List<MeasureDescription> columns = new ArrayList<MeasureDescription>();

	/** What the table shows: the measure columns and the rows (network, node, values...). */
	protected volatile List<MeasureDescription> shownColumns = new ArrayList<MeasureDescription>();
	protected volatile List<Object[]> rows = new ArrayList<Object[]>();

	protected NodeTable table;

	/** The table in a scroll pane, which shows the column headers. */
	protected JScrollPane component;

	public DefaultNodeTable(Display2DAdapted display, Schedule schedule,
			DefaultDisplayDescriptorAdapted<? extends ChangeFiring, ? extends NetworkMeasureSupport> descriptor) {
		super(display, schedule, descriptor);
		tableData = new LinkedHashMap<JungNetwork<? extends NetworkMeasureSupport>, Map<NetworkMeasureSupport, Map<MeasureDescription, Object>>>();
	}

	@Override
	protected void abstractInit() {
		for (MeasureDescription measure : descriptor.getNetworkMeasuresToDisplayList()) {
			addKeyColumn(measure);
		}
		for (MeasureDescription measure : measuresToDisplay) {
			addKeyColumn(measure);
		}
		for (ContextJungNetwork<?> network : descriptor.getNetworksToDisplay()) {
			addNetworkToDisplay(((ContextJungNetworkAdapted<? extends NetworkMeasureSupport>) network).getJungNetwork());
		}
		// table changes made while the run is paused show at once
		schedule.scheduleActionAtPause(this, "update");
		update();
	}

	@Override
	public synchronized void projectionEventOccurred(ProjectionEvent<S> pe) {
		super.projectionEventOccurred(pe);
	}

	/**
	 * Takes over added and removed networks, added nodes and nodes whose fading out is over,
	 * reads the measure values and hands the result to the table.
	 */
	@Override
	public synchronized void update() {
		for (JungNetwork<? extends NetworkMeasureSupport> network : networksToRemove) {
			removeNetwork(network);
		}
		networksToRemove.clear();
		for (JungNetwork<? extends NetworkMeasureSupport> network : networksToDisplay) {
			if (!tableData.containsKey(network)) {
				addNetwork(network);
			}
		}
		for (Map.Entry<JungNetwork<?>, Set<NetworkMeasureSupport>> added : addedNodes.entrySet()) {
			Map<NetworkMeasureSupport, Map<MeasureDescription, Object>> nodes = tableData.get(added.getKey());
			if (nodes != null) {
				for (NetworkMeasureSupport node : added.getValue()) {
					if (!nodes.containsKey(node)) {
						nodes.put(node, new LinkedHashMap<MeasureDescription, Object>());
					}
				}
			}
		}
		addedNodes.clear();
		double now = schedule.getCurrentTime();
		for (Map.Entry<JungNetwork<?>, Map<NetworkMeasureSupport, Double>> removed : removedNodes.entrySet()) {
			Map<NetworkMeasureSupport, Map<MeasureDescription, Object>> nodes = tableData.get(removed.getKey());
			for (Iterator<Map.Entry<NetworkMeasureSupport, Double>> it = removed.getValue().entrySet().iterator(); it
					.hasNext();) {
				Map.Entry<NetworkMeasureSupport, Double> entry = it.next();
				if (now - entry.getValue() >= descriptor.getFadingOutStyle().getFadingNodesInterval(entry.getKey())) {
					if (nodes != null) {
						nodes.remove(entry.getKey());
					}
					it.remove();
				}
			}
		}
		List<MeasureDescription> cols = new ArrayList<MeasureDescription>(columns);
		List<Object[]> newRows = new ArrayList<Object[]>();
		for (Map.Entry<JungNetwork<? extends NetworkMeasureSupport>, Map<NetworkMeasureSupport, Map<MeasureDescription, Object>>> net : tableData
				.entrySet()) {
			for (Map.Entry<NetworkMeasureSupport, Map<MeasureDescription, Object>> node : net.getValue().entrySet()) {
				Object[] row = new Object[cols.size() + 2];
				row[0] = net.getKey();
				row[1] = node.getKey();
				for (int i = 0; i < cols.size(); i++) {
					Object value = node.getKey().getNetworkMeasureObject(net.getKey(), cols.get(i));
					node.getValue().put(cols.get(i), value);
					row[i + 2] = value;
				}
				newRows.add(row);
			}
		}
		final boolean structure = !cols.equals(shownColumns);
		final List<Object[]> oldRows = rows;
		shownColumns = cols;
		rows = newRows;
		Runnable fire = new Runnable() {
			public void run() {
				tell(structure, oldRows, newRows);
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			fire.run();
		} else {
			SwingUtilities.invokeLater(fire);
		}
	}

	/**
	 * Tells the table of the change from the old to the new rows, on the Swing thread. Rows that
	 * were selected stay selected, so their nodes stay marked.
	 */
	protected void tell(boolean structure, List<Object[]> oldRows, List<Object[]> newRows) {
		boolean sameRows = !structure && oldRows.size() == newRows.size();
		for (int i = 0; sameRows && i < newRows.size(); i++) {
			sameRows = oldRows.get(i)[0] == newRows.get(i)[0] && oldRows.get(i)[1] == newRows.get(i)[1];
		}
		if (sameRows) {
			if (!newRows.isEmpty()) {
				fireTableRowsUpdated(0, newRows.size() - 1);
			}
			return;
		}
		Set<Object> selected = new HashSet<Object>();
		for (int row : table == null ? new int[0] : table.getSelectedRows()) {
			selected.add(Arrays.asList(oldRows.get(row)[0], oldRows.get(row)[1]));
		}
		if (structure) {
			fireTableStructureChanged();
		} else {
			fireTableDataChanged();
		}
		for (int i = 0; i < newRows.size(); i++) {
			if (selected.contains(Arrays.asList(newRows.get(i)[0], newRows.get(i)[1]))) {
				table.addRowSelectionInterval(i, i);
			}
		}
	}

	/**
	 * Columns keep the description the measure's supplier gives, with long name and category,
	 * rather than the short name alone.
	 */
	@Override
	protected void addKeyColumn(MeasureDescription key) {
		Measure measure = NetworkMeasureUtilities.getInstance().findMeasure(key);
		columns.add(measure == null ? key : measure.getMeasureDescription());
	}

	@Override
	protected void removeKeyColumn(MeasureDescription key) {
		columns.remove(key);
	}

	@Override
	protected void addNetwork(JungNetwork<? extends NetworkMeasureSupport> network) {
		Map<NetworkMeasureSupport, Map<MeasureDescription, Object>> nodes = new LinkedHashMap<NetworkMeasureSupport, Map<MeasureDescription, Object>>();
		for (NetworkMeasureSupport node : network.getNodes()) {
			nodes.put(node, new LinkedHashMap<MeasureDescription, Object>());
		}
		tableData.put(network, nodes);
		((JungNetwork) network).addProjectionListener(this);
	}

	@Override
	protected void removeNetwork(JungNetwork<? extends NetworkMeasureSupport> network) {
		((JungNetwork) network).removeProjectionListener(this);
		tableData.remove(network);
		addedNodes.remove(network);
		removedNodes.remove(network);
	}

	@Override
	protected int getNetworkIndex(JungNetwork<? extends NetworkMeasureSupport> network) {
		List<Object[]> shown = rows;
		for (int i = 0; i < shown.size(); i++) {
			if (shown.get(i)[0] == network) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected String getToolTipText(int index) {
		if (index < 2) {
			return getColumnName(index);
		}
		return shownColumns.get(index - 2).toString();
	}

	@Override
	public JComponent getComponent() {
		if (component == null) {
			table = new NodeTable(this);
			component = new JScrollPane(table);
		}
		return component;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return shownColumns.size() + 2;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return "Network";
		case 1:
			return "Node";
		default:
			return shownColumns.get(column - 2).getShort();
		}
	}

	@Override
	public Class<?> getColumnClass(int column) {
		switch (column) {
		case 0:
			return JungNetwork.class;
		case 1:
			return NetworkMeasureSupport.class;
		default:
			Measure measure = NetworkMeasureUtilities.getInstance().findMeasure(shownColumns.get(column - 2));
			return measure == null ? Object.class : measure.getType();
		}
	}

	public Object getValueAt(int row, int column) {
		List<Object[]> shown = rows;
		// the table may ask for a row or column the last update removed, before it hears of it
		return row < shown.size() && column < shown.get(row).length ? shown.get(row)[column] : null;
	}

	// MeasureChooserListener: the popup menu of the NodeTable adds and removes measure columns

	public boolean setMeasureBundle(MeasureBundle bundle, boolean remove) {
		MeasureDescription measure = bundle.getMeasure();
		boolean changed;
		if (remove) {
			changed = removeMeasureKeyFromTable(measure) || columns.remove(measure);
		} else {
			changed = !columns.contains(measure) && addMeasureKeyToTable(measure);
		}
		update();
		return changed;
	}

	public Set<MeasureDescription> getRemovableMeasures(JungNetwork<? extends NetworkMeasureSupport> network) {
		return new HashSet<MeasureDescription>(columns);
	}

	public Set<MeasureDescription> getAddableMeasures(JungNetwork<? extends NetworkMeasureSupport> network) {
		Set<MeasureDescription> measures = new HashSet<MeasureDescription>(NetworkMeasureUtilities.getInstance()
				.getMeasureCalculations(network));
		measures.removeAll(columns);
		return measures;
	}
}
