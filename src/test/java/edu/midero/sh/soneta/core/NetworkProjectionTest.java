/*
 * Checks that NetworkProjection builds a JungNetwork from a node list and keeps it in step with
 * the list. It covers a directed projection over NetworkChangeFiringArrayNodeList and an
 * undirected one over the derivated list. Each test changes list membership or a node's edge sets,
 * then reads node and edge counts and single edges back from the network.
 */
package edu.midero.sh.soneta.core;

import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.core.networkchange.collectionsupport.DerivatedNetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.help.NetworkUtilities;

import junit.framework.TestCase;

import repast.simphony.space.graph.JungNetwork;

import uchicago.src.sim.network.DefaultEdge;

/**
 * A projection mirrors a node list and the edges of its nodes into a network in the list's
 * context.
 */
public class NetworkProjectionTest extends TestCase {

	public void testTakesOverAndFollowsDirected() {
		NetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		DefaultFiringNode a = new DefaultFiringNode("a"), b = new DefaultFiringNode("b"), c = new DefaultFiringNode("c");
		list.add(a);
		list.add(b);
		DefaultEdge ab = new DefaultEdge(a, b);
		// Strength 3 should come back as weight 3.0 on the mirrored edge.
		ab.setStrength(3);
		a.addOutEdge(ab);
		b.addInEdge(ab);

		// The list already holds a, b and ab, so the projection must take over existing content
		// when it is built, not only later changes; "net" is the name under which the context
		// returns it.
		NetworkProjection<DefaultFiringNode> projection = new NetworkProjection<DefaultFiringNode>(list, true, "net");
		JungNetwork<DefaultFiringNode> net = projection.getNet().getJungNetwork();
		assertSame(projection.getNet(), projection.getContext().getProjection("net"));
		assertTrue(net.isDirected());
		assertEquals(2, net.size());
		assertEquals("an edge known at both ends is mirrored once", 1, net.numEdges());
		assertEquals(3.0, net.getEdge(a, b).getWeight());
		assertNull(net.getEdge(b, a));
		assertTrue(projection.containsEdge(ab));

		list.add(c);
		// A mutual edge is b->c plus c->b, which takes the count from 1 to 3.
		NetworkUtilities.buildMutualEdge(b, c);
		assertEquals(3, net.size());
		assertEquals(3, net.numEdges());
		// Dropping c's in-edges removes b->c but must leave c->b alone.
		c.removeAllInEdges();
		assertNull(net.getEdge(b, c));
		assertNotNull(net.getEdge(c, b));
		// Removing ab at its out-end alone is enough for containsEdge to turn false.
		a.removeOutEdge(ab);
		assertFalse(projection.containsEdge(ab));
		b.removeInEdge(ab);
		assertEquals(1, net.numEdges());
		// Removing c also takes its last edge, c->b, out of the network.
		list.remove(c);
		assertEquals(2, net.size());
		assertEquals(0, net.numEdges());
	}

	public void testUndirectedOverDerivatedList() {
		DerivatedNetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new DerivatedNetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		// Built on an empty list, so every node and edge below reaches the network only through
		// change events.
		NetworkProjection<DefaultFiringNode> projection = new NetworkProjection<DefaultFiringNode>(list, false);
		JungNetwork<DefaultFiringNode> net = projection.getNet().getJungNetwork();
		DefaultFiringNode a = new DefaultFiringNode(), b = new DefaultFiringNode();
		list.add(a);
		list.add(b);
		DefaultEdge ba = new DefaultEdge(b, a);
		// Only the in-end is registered; b never lists ba as an out-edge here.
		a.addInEdge(ba);
		assertFalse(net.isDirected());
		assertEquals("added from the in-end alone", 1, net.numEdges());
		assertNotNull("undirected: found either way", net.getEdge(a, b));
		a.removeAllEdges();
		assertEquals(0, net.numEdges());
		// Whether or not this re-added out-edge reaches the network, removing b must leave a alone
		// with no edges.
		b.addOutEdge(ba);
		list.remove(b);
		assertEquals(1, net.size());
		assertEquals(0, net.numEdges());
	}
}
