/*
 * Tests the measure scheduling of NetworkMeasureUtilities on a two-node directed network. setUp
 * builds an empty agent list and a projection over it. createNetwork adds node1 and node2 joined
 * by one edge from node1 to node2. Each test then registers the IDCn measure, runs the
 * ScheduleAdapted schedule and reads the values stored on the nodes. tearDown removes every agent
 * again and checks that the projection is empty, so each test starts from an empty network. The
 * schedule must be handed to NetworkMeasureUtilities before getInstance is called, which
 * createNetwork does first.
 */
package edu.midero.sh.soneta.test.junit;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import uchicago.src.sim.network.DefaultEdge;

public class TestingNetworkMeasureUtilities extends TestCase {

	private ScheduleAdapted schedule;

	private NetworkChangeFiringArrayNodeList<DefaultFiringNode> agents;

	private NetworkProjection<DefaultFiringNode> networkProj;

	private NetworkMeasureUtilities measureUtil;

	private DefaultFiringNode node1, node2;

	private DefaultEdge edge1;

	public TestingNetworkMeasureUtilities(String name) {
		super(name);
	}

	/**
	 * \brief Initialisiert ein grundlegendes Netzwerk
	 */
	protected void setUp() throws Exception {
		super.setUp();
		// The schedule comes from ScheduleAdapted.getInstance rather than a constructor; the same
		// reference is later given to NetworkMeasureUtilities and executed by the tests.
		schedule = ScheduleAdapted.getInstance();

		agents = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		networkProj = new NetworkProjection<DefaultFiringNode>(agents, true,
				"network-projection");
	}

	/**
	 * \brief Raeumt das grundlegende Netzwerk auf App-Ende ab. Dazu muessen die
	 * Agents aus dem Context entfernt werden.
	 */
	protected void tearDown() {
		// I need to put the agents in a new list to prevent
		// ConcurrentModificationException
		List<DefaultFiringNode> list = new ArrayList<DefaultFiringNode>();
		for (DefaultFiringNode o : agents) {
			list.add(o);
		}
		// Removing a node from agents also takes it out of the projection, and the size check of 0
		// below relies on that.
		for (DefaultFiringNode node : list) {
			agents.remove(node);
		}

		assertEquals("Network should be empty now", 0, networkProj.getNet()
				.size());
	}

	/**
	 * \brief Erzeugt ein kleines Netzwerk bestehend aus zwei Agents mit einer
	 * Verbindung
	 */
	private void createNetwork() {
		// setSchedule must come before getInstance; testNoScheduleSet expects getInstance to throw
		// IllegalStateException without it.
		NetworkMeasureUtilities.setSchedule(schedule);
		measureUtil = NetworkMeasureUtilities.getInstance();

		node1 = new DefaultFiringNode();
		agents.add(node1);
		node2 = new DefaultFiringNode();
		agents.add(node2);
		assertEquals("Created network contains 2 nodes", 2, networkProj.getNet()
				.size());

		edge1 = new DefaultEdge(node1, node2);
		// The edge is attached at both ends, so node1 ends with out-degree 1 and node2 with
		// in-degree 1, as the asserts below check.
		node1.addOutEdge(edge1);
		node2.addInEdge(edge1);
		assertEquals("Created network contains 1 edge", 1, networkProj.getNet()
				.numEdges());
		assertEquals("Node1 should have 1 out-links", 1, node1.getOutDegree());
		assertEquals("Node2 should have 1 in-links", 1, node2.getInDegree());
	}

	/**
	 * \brief Keine Schedule gesetzt, getInstance() sollte exception werfen
	 */
	public void testNoScheduleSet() {
		// The flag records whether the expected IllegalStateException was caught; any other
		// exception type propagates and fails the test.
		boolean beenhere = false;
		try {
			measureUtil = NetworkMeasureUtilities.getInstance();
		} catch (IllegalStateException e) {
			beenhere = true;
			e.printStackTrace();
		}
		assertEquals("Expection for missing schedule not thrown", true, beenhere);
	}

	/**
	 * \brief Berechnung der Centrality-Degree
	 */
	public void testCentralityDegreeMeasure() {
		createNetwork();
		Map<String, Object> params = new HashMap<String, Object>();
		// An Interval of 1.0 is passed with the IDCn measure, and the map goes to
		// addMeasureCalculation together with the projection's JUNG network.
		params.put("Interval", new Double(1));
		measureUtil.addMeasureCalculation(networkProj.getNet().getJungNetwork(),
				"IDCn", params);

		// Two ticks are executed before the values are read from the nodes.
		schedule.execute();
		schedule.execute();

		// The expected values follow the in-degrees from createNetwork: node1 has no incoming edge
		// and gets 0, and node2 has one and gets 1.
		assertEquals(
				"centrality-degree is wrong for node1",
				new Double(0),
				node1
						.getNetworkMeasureObject(networkProj.getNet().getJungNetwork(),
								new NetworkMeasureUtilities.MeasureDescription("IDCn")));
		assertEquals(
				"centrality-degree is wrong for node2",
				new Double(1),
				node2
						.getNetworkMeasureObject(networkProj.getNet().getJungNetwork(),
								new NetworkMeasureUtilities.MeasureDescription("IDCn")));
	}

	/**
	 * \brief Berechnung wird entfernt
	 */
	public void testremoveMeasureAction() {
		createNetwork();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Interval", new Double(1));
		measureUtil.addMeasureCalculation(networkProj.getNet().getJungNetwork(),
				"IDCn", params);

		schedule.execute();
		// The calculation is removed after one tick and is looked up by a MeasureDescription built
		// from the same IDCn key.
		measureUtil.removeMeasureCalculation(networkProj.getNet()
				.getJungNetwork(), new NetworkMeasureUtilities.MeasureDescription("IDCn"));
		schedule.execute();
		// Both nodes must read null afterwards, so removal has to clear the values already written
		// by the first tick, not only stop later ticks.
		assertEquals(
				"centrality-degree is wrong for node1",
				null,
				node1
						.getNetworkMeasureObject(networkProj.getNet().getJungNetwork(),
								new NetworkMeasureUtilities.MeasureDescription("IDCn")));
		assertEquals(
				"centrality-degree is wrong for node2",
				null,
				node2
						.getNetworkMeasureObject(networkProj.getNet().getJungNetwork(),
								new NetworkMeasureUtilities.MeasureDescription("IDCn")));
	}
}
