/*
 * Exercises the Swing tools built around a two-node directed network a->b: the display's node
 * table, the settings panel snapshot, the measure chooser, the data set manager and the measure
 * manager. setUp wires the chain every test uses: node list, projection and JungNetwork, then a
 * reset ScheduleAdapted handed to NetworkMeasureUtilities, an IDCn calculation on the network, and
 * a descriptor that lays out and shows "net". Tests that need a display set descriptor options
 * first and then call initDisplay, which builds a DCCActionAdapted from that descriptor and
 * schedule. Time moves only when a test executes the schedule itself.
 */
package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.measures.MeasureBundle;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DCCActionAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingStyle2D;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import repast.simphony.space.graph.JungNetwork;

/**
 * The node table, settings panel, data set manager and measure manager over a small network shown
 * by a display, as the sample programs set them up.
 */
public class GuiTest extends TestCase {

	private NetworkChangeFiringArrayNodeList<DefaultFiringNode> agents;
	private NetworkProjection<DefaultFiringNode> projection;
	private JungNetwork<DefaultFiringNode> net;
	private ScheduleAdapted schedule;
	private DefaultDisplayDescriptorAdapted<DefaultFiringNode, DefaultFiringNode> descriptor;
	private DefaultFiringNode a, b;

	@Override
	protected void setUp() {
		agents = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		projection = new NetworkProjection<DefaultFiringNode>(agents, true, "net");
		net = projection.getNet().getJungNetwork();
		a = new DefaultFiringNode("a");
		b = new DefaultFiringNode("b");
		agents.add(a);
		agents.add(b);
		NetworkUtilities.buildDirectedEdge(a, b);
		// Resetting before getInstance keeps one test's schedule state out of the next. The
		// utility must receive the schedule before its getInstance is used, since
		// NetworkMeasuresTest shows getInstance failing without one.
		ScheduleAdapted.reset();
		schedule = ScheduleAdapted.getInstance();
		NetworkMeasureUtilities.setSchedule(schedule);
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(net, "IDCn", new HashMap<String, Object>());
		descriptor = new DefaultDisplayDescriptorAdapted<DefaultFiringNode, DefaultFiringNode>(projection.getNet(),
				projection.getContext());
		descriptor.setLayoutProjection("net");
		descriptor.addNetworkToDisplay(projection.getNet());
	}

	/**
	 * Runs the display's initialization, which builds the display and, when the descriptor asks
	 * for one, the node table.
	 */
	private DCCActionAdapted<DefaultFiringNode, DefaultFiringNode> initDisplay() {
		DCCActionAdapted<DefaultFiringNode, DefaultFiringNode> action = new DCCActionAdapted<DefaultFiringNode, DefaultFiringNode>(
				descriptor, schedule);
		action.runInitialize();
		return action;
	}

	/**
	 * An empty Runnable that is waited for returns only after every event queued before it has
	 * run. Updates posted to the event thread are therefore visible to the assertions that follow.
	 */
	private static void flushSwing() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Rows follow added and (after fading) removed nodes; measure columns come and go. */
	public void testNodeTable() {
		DefaultFadingStyle2D fadingOut = new DefaultFadingStyle2D();
		// A removed node stays a row until the schedule reaches tick 2.
		fadingOut.setFadingNodesInterval(2);
		descriptor.setFadingOutStyle(fadingOut);
		descriptor.setDisplayNodeTable(true);
		descriptor.addNetworkMeasureToDisplay("IDCn");
		DefaultNodeTable<?> table = (DefaultNodeTable<?>) initDisplay().getNodeTable();
		assertEquals(2, table.getRowCount());
		assertEquals("Network, Node, IDCn", table.getColumnName(0) + ", " + table.getColumnName(1) + ", "
				+ table.getColumnName(2));
		assertEquals(Double.class, table.getColumnClass(2));
		for (int row = 0; row < 2; row++) {
			assertSame(net, table.getValueAt(row, 0));
			assertEquals(table.getValueAt(row, 1) == b ? 1.0 : 0.0, table.getValueAt(row, 2));
		}

		DefaultFiringNode c = new DefaultFiringNode("c");
		agents.add(c);
		// Pause actions let the table pick up c without advancing time; c lands in row 2, after a
		// and b.
		schedule.executePauseActions();
		assertEquals(3, table.getRowCount());
		assertSame(c, table.getValueAt(2, 1));

		agents.remove(a);
		schedule.executePauseActions();
		assertEquals("stays while fading out", 3, table.getRowCount());
		// Executes ticks until the current time reaches the fading interval of 2.
		while (schedule.getCurrentTime() < 2) {
			schedule.execute();
		}
		assertEquals("gone after the fading interval of 2 ticks", 2, table.getRowCount());

		// the popup menu's path: the chooser hands the picked measure to the table
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(net, "ODCn", new HashMap<String, Object>());
		// Only ODCn is addable, because IDCn is already shown as a column.
		assertEquals(Collections.singleton(new MeasureDescription("ODCn")), table.getAddableMeasures(net));
		assertTrue(table.setMeasureBundle(new MeasureBundle(net, new MeasureDescription("ODCn")), false));
		assertEquals(4, table.getColumnCount());
		assertTrue(table.setMeasureBundle(new MeasureBundle(net, new MeasureDescription("IDCn")), true));
		assertEquals("ODCn", table.getColumnName(2));
	}

	/** The settings panel writes a PNG of the network. */
	public void testSnapshot() throws Exception {
		Display2DAdapted display = (Display2DAdapted) initDisplay().getDisplay();
		// One tick and a fixed panel size give the snapshot content and a 200-pixel width.
		schedule.execute();
		display.getPanel().setSize(200, 200);
		File file = File.createTempFile("snapshot", ".png");
		// Only the unique temp path is kept. The snapshot must create the file itself.
		file.delete();
		display.getSettingsPanel().setSnapshotFileName(file.getPath());
		display.getSettingsPanel().takeSnapshot();
		assertEquals(200, ImageIO.read(file).getWidth());
		file.delete();
	}

	/** A network picked in the chooser's combo box shows its own measures in the tree. */
	public void testMeasureChooserSwitchesNetwork() {
		// A second projection over the same agents gives a second network, with only ODCn
		// calculated on it.
		JungNetwork<DefaultFiringNode> other = new NetworkProjection<DefaultFiringNode>(agents, true, "other").getNet()
				.getJungNetwork();
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(other, "ODCn", new HashMap<String, Object>());
		HashSet<JungNetwork<? extends NetworkMeasureSupport>> nets = new HashSet<JungNetwork<? extends NetworkMeasureSupport>>();
		nets.add(net);
		nets.add(other);
		MeasureChooser chooser = new MeasureChooser(NetworkMeasureUtilities.getInstance(), nets, true);
		// The test relies on the content pane order: combo box at 0, scroll pane with the tree at
		// 1.
		JTree tree = (JTree) ((JScrollPane) chooser.getContentPane().getComponent(1)).getViewport().getView();
		tree.expandRow(0);
		((JComboBox) chooser.getContentPane().getComponent(0)).setSelectedIndex(1);
		// Switching the network replaces the tree content, so the rows are expanded again. The
		// root's first leaf must then be at row 2.
		tree.expandRow(0);
		tree.expandRow(1);
		assertSame(chooser.root.getFirstLeaf(), tree.getPathForRow(2).getLastPathComponent());
		chooser.dispose();
	}

	/**
	 * An empty network set is rejected with IllegalArgumentException and this exact message.
	 */
	public void testMeasureChooserNeedsNetworks() {
		try {
			new MeasureChooser(NetworkMeasureUtilities.getInstance(),
					new HashSet<JungNetwork<? extends NetworkMeasureSupport>>(), false);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Network list may not be empty!", e.getMessage());
		}
	}

	/**
	 * A data set of a chosen measure is recorded each tick and written at the end; a second
	 * data set keeps its own file and measures.
	 */
	public void testDataSet() throws Exception {
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(net, "ODCn", new HashMap<String, Object>());
		// The test drives the manager's contextList, measureList and outputStep fields directly
		// instead of going through its window.
		DataSetManager manager = new DataSetManager(null);
		manager.contextList.setListData(new Object[] { projection.getContext() });
		manager.contextList.setSelectedIndex(0);
		// Both IDCn and ODCn on net are offered for the selected context.
		assertEquals(2, manager.measureList.getModel().getSize());
		File[] files = { File.createTempFile("dataset", ".csv"), File.createTempFile("dataset", ".csv") };
		// Each pass picks one measure, points the output at its own file and creates that data
		// set. The two sets thus keep separate files and measures.
		for (int i = 0; i < 2; i++) {
			manager.measureList.setSelectedIndex(i);
			manager.outputStep.getOutputDescriptor().setFileName(files[i].getPath());
			manager.outputStep.prepare();
			manager.createDataSets(manager.chosenMeasures());
		}
		// Two ticks, then end actions, which write the files. Each file holds a header plus 2
		// agents × 2 ticks = 5 lines.
		schedule.execute();
		schedule.execute();
		schedule.executeEndActions();
		for (int i = 0; i < 2; i++) {
			String written = new String(Files.readAllBytes(files[i].toPath()));
			assertTrue(written, written.startsWith("tick,Agent ID," + (i == 0 ? "IDCn" : "ODCn") + " (net)\n"));
			assertEquals("the header, then a row per agent and tick", 5, written.split("\n").length);
			files[i].delete();
		}
		manager.dispose();
	}

	/** The model follows added calculations; applyInput removes the marked ones. */
	public void testMeasureManagerModel() throws Exception {
		MeasureManager manager = new MeasureManager();
		MeasureManagerModel model = manager.measureModel;
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(net, "ODCn", new HashMap<String, Object>());
		// The added calculation reaches the model through the event thread, so the queue is
		// flushed before reading.
		flushSwing();
		List<MeasureBundle> listed = model.getListedMeasures();
		MeasureBundle odcn = new MeasureBundle(net, new MeasureDescription("ODCn"));
		int row = listed.indexOf(odcn);
		assertTrue(row >= 0 && listed.contains(new MeasureBundle(net, new MeasureDescription("IDCn"))));
		model.setValueAt(Boolean.TRUE, row, 3);
		model.applyInput();
		flushSwing();
		assertFalse(model.getListedMeasures().contains(odcn));
		assertFalse(NetworkMeasureUtilities.getInstance().getMeasureCalculations(net).contains(
				new MeasureDescription("ODCn")));
		manager.dispose();
	}
}
