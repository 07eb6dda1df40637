/*
 * Exercises DCCActionAdapted, which builds a 2D display from a display descriptor and a schedule.
 * setUp builds a network of two nodes and one edge, where the projection tracks the agent list. It
 * schedules a flag-setting action, configures a circle layout with default node and edge styles
 * plus fading edge styles, and creates the action. Most tests call runInitialize and then execute
 * the schedule twice. tearDown removes every agent, runs the schedule twice more and expects an
 * empty network. testGetDisplay opens a window and blocks on an input dialog, so it needs a screen
 * and a user.
 */
package edu.midero.sh.soneta.test.junit;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DCCActionAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingEdgeStyle2D;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import junit.framework.TestCase;

import repast.simphony.visualization.engine.DisplayDescriptor;

import uchicago.src.sim.engine.BasicAction;
import uchicago.src.sim.network.DefaultEdge;
import uchicago.src.sim.network.Edge;

@SuppressWarnings("deprecation")
public class TestingDCCActionAdapted extends TestCase {
	private DCCActionAdapted<NetworkChangeFiringNode, NetworkMeasureSupport> dccaction;
	private ScheduleAdapted schedule;
	private NetworkChangeFiringArrayNodeList<NetworkChangeFiringNode> agents;
	private NetworkProjection<NetworkChangeFiringNode> networkProj;
	private Edge edge;
	private DefaultFiringNode node1;
	private DefaultFiringNode node2;
	/**
	 * Set by the scheduled action under this object's monitor; testRunInitialize waits on it.
	 */
	private boolean scheduleFinished = false;

	public TestingDCCActionAdapted(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		super.setUp();

		agents = new NetworkChangeFiringArrayNodeList<NetworkChangeFiringNode>();
		networkProj = new NetworkProjection<NetworkChangeFiringNode>(agents,
				false, "network-Projection");
		// The projection mirrors the agent list: each add to agents must raise the network size by
		// one, which the next asserts check.
		assertEquals("Network should be empty now", 0, networkProj.getNet()
				.size());
		node1 = new DefaultFiringNode();
		agents.add(node1);
		assertEquals("First node added", 1, networkProj.getNet().size());
		node2 = new DefaultFiringNode();
		agents.add(node2);
		assertEquals("Second node added", 2, networkProj.getNet().size());
		edge = new DefaultEdge(node1, node2);
		// The edge is registered on both ends, so node1 holds it as an out edge and node2 as an in
		// edge.
		node1.addOutEdge(edge);
		node2.addInEdge(edge);

		schedule = ScheduleAdapted.getInstance();

		// Append a small schedule action that sets a flag when executed,
		// so we know when the schedule has run.
		BasicAction action = new BasicAction() {
			public void execute() {
				TestingDCCActionAdapted.this.scheduleFinished();
			}
		};
		// The action is set for tick 0 with priority Double.NEGATIVE_INFINITY; it calls
		// scheduleFinished, which also wakes any thread waiting on this test.
		schedule.scheduleActionAtTickEnd(0, action, Double.NEGATIVE_INFINITY);

		DefaultDisplayDescriptorAdapted<NetworkChangeFiringNode, NetworkMeasureSupport> descriptor = new DefaultDisplayDescriptorAdapted<NetworkChangeFiringNode, NetworkMeasureSupport>(
				networkProj.getNet(), networkProj.getContext());
		descriptor.setDisplayType(DisplayDescriptor.DisplayType.TWO_D);
		descriptor
				.setLayoutClassName("repast.simphony.visualization.visualization2D.layout.CircleLayout2D");
		// The layout projection is the network's name, "network-Projection", which
		// testGetDescriptor reads back.
		descriptor.setLayoutProjection(networkProj.getNet().getName());
		// The node style is keyed by the canonical class name of DefaultFiringNode, so it applies
		// to both nodes.
		descriptor
				.addStyle(
						node1.getClass().getCanonicalName(),
						"repast.simphony.visualization.visualization2D.style.DefaultStyle2D");
		descriptor
				.addNetworkStyle(
						"network-Projection",
						"repast.simphony.visualization.visualization2D.style.DefaultEdgeStyle2D");

		dccaction = new DCCActionAdapted<NetworkChangeFiringNode, NetworkMeasureSupport>(
				descriptor, schedule);
		// Both fading styles use interval 1; edges fading in paint red (255,0,0) and edges fading
		// out paint blue (0,0,255).
		DefaultFadingEdgeStyle2D edgeFadingInStyle = new DefaultFadingEdgeStyle2D();
		edgeFadingInStyle.setFadingEdgesInterval(1);
		edgeFadingInStyle.setPaint(new Color(255, 0, 0));
		descriptor.setFadingInEdgeStyle(edgeFadingInStyle);
		DefaultFadingEdgeStyle2D edgeFadingOutStyle = new DefaultFadingEdgeStyle2D();
		edgeFadingOutStyle.setFadingEdgesInterval(1);
		edgeFadingOutStyle.setPaint(new Color(0, 0, 255));
		descriptor.setFadingOutEdgeStyle(edgeFadingOutStyle);
	}

	protected void tearDown() {
		// Yields once so other threads, such as display work a test started, get a chance to run
		// before teardown.
		Thread.yield();
		// Remove all agents and edges and force a cleanup
		List<NetworkChangeFiringNode> list = new ArrayList<NetworkChangeFiringNode>();
		for (NetworkChangeFiringNode o : agents) {
			list.add(o);
		}
		for (NetworkChangeFiringNode node : list) {
			agents.remove(node);
		}
		// The schedule runs twice after the removals, and only then does the assert expect size 0.
		schedule.execute();
		schedule.execute();
		assertEquals("Network should be empty now", 0, networkProj.getNet()
				.size());
	}

	/**
	 * The method is synchronized so notifyAll holds the monitor that testRunInitialize waits on;
	 * without it notifyAll would throw IllegalMonitorStateException.
	 */
	public synchronized void scheduleFinished() {
		scheduleFinished = true;
		notifyAll();
	}

	@SuppressWarnings("unused")
	public void testRunInitialize() {
		assertEquals("2 nodes added", 2, networkProj.getNet().size());
		dccaction.runInitialize();

		// Reset the flag, execute the schedule and wait until the flag is
		// set again (see setUp()).
		scheduleFinished = false;

		// The printed markers >1, >2 and >3 show in the console how far the test got.
		String temp = ">1";
		System.out.println(temp);
		schedule.execute();
		Thread.yield();
		temp = ">2";
		System.out.println(temp);
		schedule.execute();
		Thread.yield();
		temp = ">3";
		System.out.println(temp);

		// The loop on the flag guards against spurious wakeups, and wait is never called if the
		// flag is already set. An interrupt only prints the stack trace and falls through to the
		// assert.
		synchronized (this) {
			try {
				while (!scheduleFinished)
					wait();
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		// Checks that the display uses the layout class named in setUp.
		String text = dccaction.getDisplay().getLayout().getClass().getName();
		assertEquals("repast.simphony.visualization.visualization2D.layout.CircleLayout2D", text);
	}

	/**
	 * Calls runCleanup before any initialize and again after initialize and two schedule runs; the
	 * test passes if no exception is thrown.
	 */
	public void testRunCleanup() {
		dccaction.runCleanup();
		dccaction.runInitialize();
		schedule.execute();

		schedule.execute();
		dccaction.runCleanup();
	}

	public void testGetDisplay() {
		dccaction.runInitialize();
		schedule.execute();

		schedule.execute();
		// Shows the display panel in a 300x300 window. setSize is repeated after pack because pack
		// resizes to the preferred size.
		JFrame window = new JFrame("Testing DCCActionAdapted");
		window.getContentPane().add(dccaction.getDisplay().getPanel());
		window.setSize(300, 300);
		window.pack();
		window.setVisible(true);
		window.setSize(300, 300);
		dccaction.getDisplay().render();
		dccaction.getDisplay().update();
		dccaction.getDisplay().resetHomeView();

		// Blocks until the user answers the dialog, so the window stays open for inspection.
		JOptionPane.showInputDialog("Do something to go on");
		window.dispose();
	}

	public void testGetDescriptor() {

		dccaction.runInitialize();
		schedule.execute();

		schedule.execute();

		// Should return the descriptor built in setUp, whose layout projection is
		// "network-Projection".
		DefaultDisplayDescriptorAdapted<NetworkChangeFiringNode, NetworkMeasureSupport> descriptor = dccaction
				.getDescriptor();

		String text = descriptor.getLayoutProjection();
		assertEquals("network-Projection", text);
	}
}
