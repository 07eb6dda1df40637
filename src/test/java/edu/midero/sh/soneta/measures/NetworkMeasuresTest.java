/*
 * Checks every measure NetworkMeasureUtilities offers against hand-worked values on a small
 * directed graph. It also covers the utility's bookkeeping: interval scheduling, listener events,
 * removal, bundles, addable and removable sets, the LaTeX listing, unreachable-node parameters and
 * failures. setUp resets the shared schedule and the singleton and gives the utility the schedule
 * before getInstance. It builds the graph through a node list and a directed projection, so edges
 * added later reach the network. Values are read back per node with getNetworkMeasureObject.
 * tearDown clears the singleton and schedule so no calculation carries into another test.
 */
package edu.midero.sh.soneta.measures;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

import repast.simphony.space.graph.JungNetwork;

/**
 * Measures on the directed graph a->b, a->c, b->c, c->a, computed through a node list, its
 * network projection and the measure utilities with their schedule.
 */
public class NetworkMeasuresTest extends TestCase {

	/**
	 * UNIT is the length of the vector (1, PHI), so dividing (0, 1, PHI) by it gives the
	 * unit-length HITS vectors.
	 */
	private static final double PHI = (1 + Math.sqrt(5)) / 2, UNIT = Math.sqrt(1 + PHI * PHI);

	private ScheduleAdapted schedule;

	private NetworkMeasureUtilities util;

	private NetworkChangeFiringArrayNodeList<DefaultFiringNode> list;

	private DefaultFiringNode a, b, c;

	private JungNetwork<DefaultFiringNode> net;

	/**
	 * Listener events as text, in the order heard.
	 */
	private final List<String> heard = new ArrayList<String>();

	protected void setUp() {
		ScheduleAdapted.reset();
		schedule = ScheduleAdapted.getInstance();
		// Clearing the singleton field makes getInstance build a new utility bound to this
		// schedule.
		NetworkMeasureUtilities.instance = null;
		NetworkMeasureUtilities.setSchedule(schedule);
		util = NetworkMeasureUtilities.getInstance();
		list = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		list.add(a = new DefaultFiringNode("a"));
		list.add(b = new DefaultFiringNode("b"));
		list.add(c = new DefaultFiringNode("c"));
		// The projection exists before the edges, so they reach the network as change events.
		net = new NetworkProjection<DefaultFiringNode>(list, true, "net").getNet().getJungNetwork();
		NetworkUtilities.buildDirectedEdge(a, b);
		NetworkUtilities.buildDirectedEdge(a, c);
		NetworkUtilities.buildDirectedEdge(b, c);
		NetworkUtilities.buildDirectedEdge(c, a);
	}

	protected void tearDown() {
		NetworkMeasureUtilities.instance = null;
		NetworkMeasureUtilities.setSchedule(null);
		ScheduleAdapted.reset();
	}

	private double value(DefaultFiringNode node, String measure) {
		return (Double) node.getNetworkMeasureObject(net, new MeasureDescription(measure));
	}

	/**
	 * Expected values are given in the order a, b, c. The 1e-3 tolerance covers the five-digit
	 * PageRank figures.
	 */
	private void assertValues(String measure, double... expected) {
		DefaultFiringNode[] nodes = { a, b, c };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(measure + " of " + nodes[i], expected[i], value(nodes[i], measure), 1e-3);
		}
	}

	/**
	 * In-degrees 1,1,2; out-degrees 2,1,1; distance sums 2,3,3; eccentricities 1,2,2; only b->a
	 * (via c) and c->b (via a) pass another node; a and b are reached at distances 1 and 2, c at 1
	 * and 1 (proximity prestige). HITS authorities are (0,1,phi), hubs (phi,1,0),
	 * each scaled to unit length. PageRank solves p_a = .05 + .85 p_c, p_b = .05 + .425 p_a,
	 * p_c = .05 + .425 p_a + .85 p_b.
	 */
	public void testEveryMeasureOnSmallGraph() {
		// Worked rows: IDCn divides in-degree by the 4 edges, so a gives 1/4 = .25. CLCnn and
		// EccCnn are reciprocals of the distance sum and eccentricity, e.g. b gives 1/3 and 1/2.
		// BwCnn is 1 for a and c, the only nodes passed through.
		Object[][] table = {
			{ "IDCnn", 1, 1, 2 }, { "IDCn", .25, .25, .5 }, { "IDCstd", .5, .5, 1 },
			{ "ODCnn", 2, 1, 1 }, { "ODCn", .5, .25, .25 }, { "ODCstd", 1, .5, .5 },
			{ "PInn", 2, 1, 1 }, { "PPnn", 2 / 3., 2 / 3., 1 },
			{ "BaCnn", 2, 3, 3 }, { "BaC", .25, .375, .375 }, { "BaCstd", 20, 30, 30 },
			{ "CLCnn", .5, 1 / 3., 1 / 3. }, { "CLC", 4, 8 / 3., 8 / 3. }, { "CLCstd", 1, 2 / 3., 2 / 3. },
			{ "BwCnn", 1, 0, 1 }, { "BwCn", .5, 0, .5 }, { "BwCstd", 1, 0, 1 },
			{ "EccCnn", 1, .5, .5 }, { "EccCn", .5, .25, .25 }, { "EccCstd", 1, .5, .5 },
			{ "HITSAnn", 0, 1 / UNIT, PHI / UNIT }, { "HITSHnn", PHI / UNIT, 1 / UNIT, 0 },
			{ "PRnn", .38779, .21481, .39740 } };
		// The table must name each offered measure: 23 rows in ten groups.
		assertEquals(table.length, util.getMeasureDescriptions().size());
		for (Object[] row : table) {
			// A null parameter map is accepted, and values exist right after adding, before any
			// tick.
			util.addMeasureCalculation(net, (String) row[0], null);
			assertValues((String) row[0], ((Number) row[1]).doubleValue(),
					((Number) row[2]).doubleValue(), ((Number) row[3]).doubleValue());
		}
		// every tick recalculates on the changed graph
		NetworkUtilities.buildDirectedEdge(b, a);
		// One tick recalculates: b->a gives a in-degree 2 and b out-degree 2.
		schedule.execute();
		assertValues("IDCnn", 2, 1, 2);
		assertValues("ODCnn", 2, 2, 1);
	}

	public void testIntervalListenersAndRemoval() {
		NetworkMeasureUtilitiesListener listener = new NetworkMeasureUtilitiesListener() {
			public void networkMeasureCalcAdded(JungNetwork network, MeasureDescription measureDesc) {
				heard.add("added " + measureDesc.getShort() + " " + network);
			}

			public void networkMeasureCalcRemoved(JungNetwork network, MeasureDescription measureDesc) {
				heard.add("removed " + measureDesc.getShort() + " " + network);
			}
		};
		util.addNetworkMeasureUtilitiesListener(listener);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("INTERVAL", 3.0);
		// With INTERVAL 3.0 the first recalculation runs at tick 3, so a still reads 1.0 until the
		// schedule executes.
		util.addMeasureCalculation(net, "IDCnn", params);
		NetworkUtilities.buildDirectedEdge(b, a);
		assertEquals(1.0, value(a, "IDCnn"));
		schedule.execute();
		assertEquals(3.0, schedule.getCurrentTime());
		assertEquals(2.0, value(a, "IDCnn"));

		assertTrue(util.removeMeasureCalculation(net, new MeasureDescription("IDCnn")));
		assertNull(a.getNetworkMeasureObject(net, new MeasureDescription("IDCnn")));
		assertTrue(util.getMeasureCalculations(net).isEmpty());
		// With the only calculation removed, execute has nothing to run and time stays at 3.
		schedule.execute();
		assertEquals("nothing left to run", 3.0, schedule.getCurrentTime());

		util.removeNetworkMeasureUtilitiesListener(listener);
		// The listener is already removed, so this addition is not heard; only two events are
		// recorded.
		util.addMeasureCalculation(net, "IDCn", null);
		assertEquals("[added IDCnn net, removed IDCnn net]", heard.toString());

		// adding an active measure again replaces it, so one removal stops it
		util.addMeasureCalculation(net, "IDCn", null);
		assertTrue(util.removeMeasureCalculation(net, new MeasureDescription("IDCn")));
		schedule.execute();
		assertEquals("nothing left to run", 3.0, schedule.getCurrentTime());
		assertNull(a.getNetworkMeasureObject(net, new MeasureDescription("IDCn")));
	}

	/** n = 1291 nodes: n*n*n passes the int range; isolated nodes leave a's distance sum at 2. */
	public void testStandardizedBaryCentralityOfLargeNetwork() {
		// Adds n3 to n1290, for 1291 nodes in all. 1291³ = 2151685171 exceeds Integer.MAX_VALUE
		// (2147483647), so the expected value is computed in double.
		for (int i = 3; i < 1291; i++)
			list.add(new DefaultFiringNode("n" + i));
		util.addMeasureCalculation(net, "BaCstd", null);
		assertEquals(1291.0 * 1291 * 1291 - 3 * 1291 + 2, value(a, "BaCstd"));
	}

	/** The path of the measure chooser: bundles in, offered measures out. */
	public void testBundlesAndOfferedMeasures() {
		MeasureDescription idcn = util.findMeasure(new MeasureDescription("IDCn")).getMeasureDescription();
		MeasureBundle bundle = new MeasureBundle(net, idcn);
		// With false the measure is added: IDCn becomes the one removable measure, leaving 22 of
		// 23 addable.
		assertTrue(util.setMeasureBundle(bundle, false));
		assertEquals(1, util.getRemovableMeasures(net).size());
		assertTrue(util.getRemovableMeasures(net).contains(idcn));
		assertEquals(22, util.getAddableMeasures(net).size());
		assertFalse(util.getAddableMeasures(net).contains(idcn));

		JungNetwork<DefaultFiringNode> other = new NetworkProjection<DefaultFiringNode>(list, false, "other")
				.getNet().getJungNetwork();
		// The other network has no calculations yet, so all 23 are addable. Bundles compare equal
		// by network and description, as the next two lines show.
		assertEquals(23, util.getAddableMeasures(other).size());
		assertEquals(bundle, new MeasureBundle(net, new MeasureDescription("IDCn")));
		assertFalse(bundle.equals(new MeasureBundle(other, idcn)));
		assertEquals("IDCn (net)", bundle.toString());

		// With true the bundle is removed, so all 23 are addable again.
		assertTrue(util.setMeasureBundle(new MeasureBundle(net, new MeasureDescription("IDCn")), true));
		assertEquals(23, util.getAddableMeasures(net).size());
		assertNull(util.findMeasure(new MeasureDescription("nope")));
		assertEquals(5, util.getCategories().size());
	}

	public void testPrintLatexMeasureDescriptions() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			util.printLatexMeasureDescriptions();
		} finally {
			System.setOut(out);
		}
		// \R splits on any line break. There is a header plus one line per measure, 24 in all,
		// with BaC first and PRnn last.
		String[] lines = buffer.toString().split("\\R");
		assertEquals(24, lines.length);
		assertEquals("Print all available measures:", lines[0]);
		assertEquals("BaC\t& Bary centrality (normalized)\t& class java.lang.Double \\\\", lines[1]);
		assertTrue(lines[23], lines[23].startsWith("PRnn\t& Page Rank"));
	}

	/**
	 * Unreachable nodes count as the given representative distance, or by default as the largest
	 * distance between connected pairs.
	 */
	public void testEccentricityOfUnreachableNodes() {
		DefaultFiringNode d = new DefaultFiringNode("d");
		list.add(d);
		Map<String, Object> params = new HashMap<String, Object>();
		// Representative 4 with the diameter option off: d reaches nobody and nobody reaches d.
		// Both a and d then have largest distance 4, giving 1/4.
		params.put("Unconnected_Representative", 4);
		params.put("Use diameter for unconnected pairs", false);
		util.addMeasureCalculation(net, "EccCnn", params);
		assertEquals(.25, value(a, "EccCnn"));
		assertEquals(.25, value(d, "EccCnn"));
		util.addMeasureCalculation(net, "EccCstd", null);
		assertEquals(.5, value(a, "EccCstd"), 1e-6);
		assertEquals(.5, value(d, "EccCstd"), 1e-6);
	}

	/**
	 * A second component d->e->f. With representative 1, b (2 to a) and d (2 to f) keep their
	 * largest distance whatever order the unconnected nodes are met in.
	 */
	public void testEccentricityKeepsLargestDistance() {
		DefaultFiringNode d, e, f;
		list.add(d = new DefaultFiringNode("d"));
		list.add(e = new DefaultFiringNode("e"));
		list.add(f = new DefaultFiringNode("f"));
		NetworkUtilities.buildDirectedEdge(d, e);
		NetworkUtilities.buildDirectedEdge(e, f);
		Map<String, Object> params = new HashMap<String, Object>();
		// Representative 1 is below the real distances. b keeps 2 (to a), giving .5, and e, whose
		// only real distance is 1 to f, gives 1.0.
		params.put("Unconnected_Representative", 1);
		params.put("Use diameter for unconnected pairs", false);
		util.addMeasureCalculation(net, "EccCnn", params);
		assertEquals(.5, value(b, "EccCnn"));
		assertEquals(.5, value(d, "EccCnn"));
		assertEquals(1.0, value(e, "EccCnn"));
	}

	public void testPageRankNeedsDirectedNetwork() {
		// Undirected projection over the same list, for which PRnn must be rejected.
		JungNetwork<DefaultFiringNode> undirected = new NetworkProjection<DefaultFiringNode>(list, false, "u")
				.getNet().getJungNetwork();
		try {
			util.addMeasureCalculation(undirected, "PRnn", null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	public void testInstanceNeedsSchedule() {
		// With no schedule set, getInstance must throw IllegalStateException.
		NetworkMeasureUtilities.instance = null;
		NetworkMeasureUtilities.setSchedule(null);
		try {
			NetworkMeasureUtilities.getInstance();
			fail();
		} catch (IllegalStateException expected) {
		}
	}
}
