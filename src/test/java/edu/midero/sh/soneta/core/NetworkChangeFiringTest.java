/*
 * Checks that firing node lists and firing nodes tell their network change listeners about every
 * change, and in what order. Each test registers listeners through listen, which writes
 * "label:TYPE" strings into the shared log, then runs list or edge operations and compares the log
 * with the expected sequence. Other asserts check context membership, edge removal at both ends,
 * and the undirected graph copy.
 */
package edu.midero.sh.soneta.core;

import edu.midero.sh.soneta.core.change.network.DefaultDrawableFiringNode;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeEvent;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiring;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeListener;
import edu.midero.sh.soneta.core.networkchange.collectionsupport.DerivatedNetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import edu.uci.ics.jung.graph.DirectedSparseMultigraph;
import edu.uci.ics.jung.graph.UndirectedSparseMultigraph;

import repast.simphony.space.graph.RepastEdge;

import uchicago.src.sim.network.DefaultEdge;

/**
 * Node lists and firing nodes tell their listeners of every change, in the documented order.
 */
public class NetworkChangeFiringTest extends TestCase {

	/**
	 * JUnit 3 creates a new test instance for each test method, so every test starts with an empty
	 * log.
	 */
	private final List<String> log = new ArrayList<String>();

	/**
	 * One listener serves all the given firings, so events from any of them appear under the same
	 * label.
	 */
	private NetworkChangeListener listen(final String who, NetworkChangeFiring... firings) {
		NetworkChangeListener listener = new NetworkChangeListener() {
			public void networkChangeEventOccurred(NetworkChangeEvent nce) {
				log.add(who + ":" + nce.getType());
			}
		};
		for (NetworkChangeFiring firing : firings)
			firing.addNetworkListener(listener);
		return listener;
	}

	public void testArrayNodeListFiresAndKeepsContext() {
		NetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		DefaultFiringNode a = new DefaultFiringNode("a"), b = new DefaultFiringNode("b");
		listen("list", list);
		list.add(a);
		list.add(b);
		// The listener on a is added after both adds, so a's entries start with the edge below.
		listen("a", a);
		NetworkUtilities.buildDirectedEdge(a, b);
		assertTrue(DefaultContextAdapted.getContext(list).contains(a));
		list.remove(a);
		assertFalse(DefaultContextAdapted.getContext(list).contains(a));
		assertEquals("removing a node detaches its edges at the other end", 0, b.getNumInEdges());
		assertFalse("a missing node fires nothing", list.remove(a));
		DefaultFiringNode d = new DefaultFiringNode("d");
		NetworkUtilities.buildDirectedEdge(d, b);
		list.addVertexIncledges(d);
		assertTrue(DefaultContextAdapted.getContext(list).contains(d));
		// Removing a logs a:ALL_EDGES_REMOVED before list:NODE_REMOVED, the failed second remove
		// adds nothing, and d has no listener, so only the list reports adding it.
		assertEquals("[list:NODE_ADDED, list:NODE_ADDED, a:EDGE_ADDED, a:ALL_EDGES_REMOVED, list:NODE_REMOVED, "
				+ "list:NODEINCLEDGES_ADDED]",
				log.toString());
	}

	public void testDerivatedListOrder() {
		DerivatedNetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new DerivatedNetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		DefaultFiringNode a = new DefaultFiringNode("a"), b = new DefaultFiringNode("b"), c = new DefaultFiringNode("c");
		listen("list", list);
		// One label covers both a and b, so edge events from either end show up as node entries.
		listen("node", a, b);
		list.addVertexIncledges(a);
		list.add(b);
		// In the expected log this call accounts for four node:EDGE_ADDED entries.
		NetworkUtilities.buildMutualEdge(a, b);
		// set logs a removal of a and then an addition of c. Here list:NODE_REMOVED comes before
		// node:ALL_EDGES_REMOVED, the reverse of the plain list's order above.
		list.set(0, c);
		list.remove(0);
		assertEquals(1, list.size());
		// b has no edges left because replacing a removed the mutual edge at b as well.
		assertEquals(0, b.getNumInEdges() + b.getNumOutEdges());
		assertEquals("[list:NODEINCLEDGES_ADDED, list:NODE_ADDED, node:EDGE_ADDED, node:EDGE_ADDED, node:EDGE_ADDED, "
				+ "node:EDGE_ADDED, list:NODE_REMOVED, node:ALL_EDGES_REMOVED, list:NODE_ADDED, list:NODE_REMOVED]",
				log.toString());
	}

	public void testListenerLeavingDuringAnEvent() {
		final DerivatedNetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new DerivatedNetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		list.addNetworkListener(new NetworkChangeListener() {
			public void networkChangeEventOccurred(NetworkChangeEvent nce) {
				log.add("once:" + nce.getType());
				list.removeNetworkListener(this);
			}
		});
		listen("list", list);
		list.add(new DefaultFiringNode("a"));
		list.add(new DefaultFiringNode("b"));
		assertEquals(2, list.size());
		// The listener that removes itself during the first event does not stop the other listener
		// from getting that event, and it gets nothing afterwards.
		assertEquals("[once:NODE_ADDED, list:NODE_ADDED, list:NODE_ADDED]", log.toString());
	}

	public void testFiringNodesTellBeforeChanging() {
		for (final NetworkChangeFiringNode node : new NetworkChangeFiringNode[] { new DefaultFiringNode(), new DefaultDrawableFiringNode() }) {
			final DefaultFiringNode other = new DefaultFiringNode();
			// A one-element array so the anonymous listener can store a value the test reads.
			final int[] seen = new int[1];
			node.addNetworkListener(new NetworkChangeListener() {
				public void networkChangeEventOccurred(NetworkChangeEvent nce) {
					// Reads the out-edge count while the event is handled: 0 on adding and 1 on
					// removing show the event fires before the edge set changes.
					seen[0] = node.getOutEdges().size();
					log.add(nce.getType().toString());
				}
			});
			DefaultEdge edge = new DefaultEdge(node, other);
			node.addOutEdge(edge);
			assertEquals("listener sees the edge set before the change", 0, seen[0]);
			node.removeOutEdge(edge);
			assertEquals(1, seen[0]);
			NetworkUtilities.buildUndirectedEdge(node, other);
			node.clearInEdges();
			assertEquals("in-edges cleared at both ends", 0, other.getNumOutEdges());
			node.removeAllOutEdges();
			assertEquals(0, other.getNumInEdges());
		}
		// Each of the two node types logs six events, so there are twelve in all. The first six
		// belong to the DefaultFiringNode.
		assertEquals(12, log.size());
		assertEquals("[EDGE_ADDED, EDGE_REMOVED, EDGE_ADDED, EDGE_ADDED, ALL_IN_EDGES_REMOVED, ALL_OUT_EDGES_REMOVED]",
				log.subList(0, 6).toString());
	}

	public void testGroupAndUndirectedCopy() {
		DefaultFiringNode[] group = { new DefaultFiringNode(), new DefaultFiringNode(), new DefaultFiringNode(), new DefaultFiringNode() };
		// With four members, every node ends up with three out-edges and three in-edges, one each
		// way to every other member.
		NetworkUtilities.buildGroup(group);
		for (DefaultFiringNode node : group) {
			assertEquals(3, node.getNumOutEdges());
			assertEquals(3, node.getNumInEdges());
		}
		DirectedSparseMultigraph<String, RepastEdge<String>> graph = new DirectedSparseMultigraph<String, RepastEdge<String>>();
		graph.addEdge(new RepastEdge<String>("a", "b", true), "a", "b");
		graph.addEdge(new RepastEdge<String>("b", "a", true), "b", "a");
		graph.addEdge(new RepastEdge<String>("b", "c", true), "b", "c");
		graph.addVertex("d");
		// The isolated vertex d is kept, so the count is 4. findEdgeSet("c", "b") finds the b-to-c
		// edge because the copy is undirected.
		UndirectedSparseMultigraph<String, RepastEdge<String>> undirected = NetworkUtilities.getUndirectedGraph(graph);
		assertEquals(4, undirected.getVertexCount());
		assertEquals("a reciprocal pair becomes two parallel edges", 2, undirected.findEdgeSet("b", "a").size());
		assertEquals(1, undirected.findEdgeSet("c", "b").size());
	}
}
