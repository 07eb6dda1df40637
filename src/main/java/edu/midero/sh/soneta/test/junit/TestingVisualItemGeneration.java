/*
 * Checks that a 2D display built through DCCActionAdapted produces a Piccolo PNode for a network
 * node. setUp adds node1 to the agent list before the projection exists. It then builds a display
 * descriptor for that projection with a circle layout, default node and edge styles, and red
 * fading-in and blue fading-out edge styles, and wraps it with the schedule in a DCCActionAdapted.
 * testVI runs the action's initialisation and then asks the display for node1's visual item.
 */
package edu.midero.sh.soneta.test.junit;

import edu.umd.cs.piccolo.PNode;
import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DCCActionAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingEdgeStyle2D;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import repast.simphony.visualization.engine.DisplayDescriptor;

/**
 * <p>
 * Tests the generation of visual items.
 * </p>
 */
public class TestingVisualItemGeneration extends TestCase {

	private DCCActionAdapted<NetworkChangeFiringNode, NetworkMeasureSupport> dccaction;

	private ScheduleAdapted schedule;

	private NetworkChangeFiringArrayNodeList<NetworkChangeFiringNode> agents;

	private NetworkProjection<NetworkChangeFiringNode> networkProj;

	private DefaultFiringNode node1;

	public TestingVisualItemGeneration(String name) {
		super(name);
	}

	/**
	 * \brief Initialisiert ein grundlegendes Netzwerk
	 */
	protected void setUp() throws Exception {
		super.setUp();

		agents = new NetworkChangeFiringArrayNodeList<NetworkChangeFiringNode>();
		node1 = new DefaultFiringNode();
		agents.add(node1);

		// node1 is already in the list when the projection is created, and the size check of 1
		// shows that the projection picks up existing agents.
		networkProj = new NetworkProjection<NetworkChangeFiringNode>(agents, false,
				"network-Projection");

		assertEquals("1 node added", 1, networkProj.getNet().size());
		assertTrue("Context should contain node1", DefaultContextAdapted
				.getContext(agents).contains(node1));

		schedule = ScheduleAdapted.getInstance();
		DefaultDisplayDescriptorAdapted<NetworkChangeFiringNode, NetworkMeasureSupport> descriptor = new DefaultDisplayDescriptorAdapted<NetworkChangeFiringNode, NetworkMeasureSupport>(
				networkProj.getNet(), networkProj.getContext());
		descriptor.setDisplayType(DisplayDescriptor.DisplayType.TWO_D);
		descriptor.setLayoutClassName("repast.simphony.visualization.visualization2D.layout.CircleLayout2D");
		// The layout is tied to the projection by its name, network-Projection, the same string
		// used for the network edge style below.
		descriptor.setLayoutProjection(networkProj.getNet().getName());
		descriptor.addStyle(node1.getClass().getCanonicalName(),
				"repast.simphony.visualization.visualization2D.style.DefaultStyle2D");

		descriptor.addNetworkStyle("network-Projection",
				"repast.simphony.visualization.visualization2D.style.DefaultEdgeStyle2D");
		DefaultFadingEdgeStyle2D edgeFadingInStyle = new DefaultFadingEdgeStyle2D();
		// Both fading styles get an interval of 5 through setFadingEdgesInterval.
		edgeFadingInStyle.setFadingEdgesInterval(5);
		edgeFadingInStyle.setPaint(new java.awt.Color(255, 0, 0));
		descriptor.setFadingInEdgeStyle(edgeFadingInStyle);

		DefaultFadingEdgeStyle2D edgeFadingOutStyle = new DefaultFadingEdgeStyle2D();
		edgeFadingOutStyle.setFadingEdgesInterval(5);
		edgeFadingOutStyle.setPaint(new java.awt.Color(0, 0, 255));
		descriptor.setFadingOutEdgeStyle(edgeFadingOutStyle);

		// The action is built from the fully configured descriptor and the schedule obtained
		// above.
		dccaction = new DCCActionAdapted<NetworkChangeFiringNode, NetworkMeasureSupport>(
				descriptor, schedule);

	}

	/**
	 * \brief Raeumt das grundlegende Netzwerk auf App-Ende ab. Dazu muessen die
	 * Agents aus dem Context entfernt werden.
	 */
	public void tearDown() {
		// Yields the current thread before cleanup so that other runnable threads get a chance to
		// run first.
		Thread.yield();

		// I need to put the agents in a new list to prevent
		// ConcurrentModificationException
		List<NetworkChangeFiringNode> list = new ArrayList<NetworkChangeFiringNode>();
		for (NetworkChangeFiringNode o : agents) {
			list.add(o);
		}
		for (NetworkChangeFiringNode node : list) {
			agents.remove(node);
		}

		assertEquals("Network should be empty now", 0, networkProj.getNet().size());
	}

	/**
	 * \brief Testet die Generierung eines Pnodes für die echte Visualization NACHDEM Visualization-Action ausgeführt wurde
	 */
	public void testVI() {
		dccaction.runInitialize();
		// The yield and the prints that follow only give other threads a turn and write the
		// current thread, its stack and the live threads to the console; they do not affect the
		// assertion.
		Thread.yield();
		System.out.println(Thread.currentThread());
		Thread.dumpStack();
		// Thread.enumerate fills at most 10 slots and silently skips any further threads; unused
		// slots stay null and print as null.
		Thread[] threads = new Thread[10];
		Thread.enumerate(threads);
		for(Thread t : threads) {
			System.out.println(t);
		}
		

		// The cast requires the display from getDisplay to be a Display2DAdapted, and the item it
		// returns for node1 must be a PNode.
		Object pnode = ((Display2DAdapted) dccaction.getDisplay())
				.getVisualItem(node1);
		assertTrue("Network should contain a visual item for node1",
				pnode instanceof PNode);

	}
}
