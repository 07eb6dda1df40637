/*
 * Unit tests for the edge bookkeeping of DefaultFiringNode, using the same cases as
 * TestingDefaultDrawableFiringNode except that removeAllEdges is called only once. Each test adds
 * one edge between two fresh nodes to node1, as an in edge, an out edge or both. It then checks
 * that only the matching count became 1 and that removal brings it back to 0.
 */
package edu.midero.sh.soneta.test.junit;

import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;

import junit.framework.TestCase;

import uchicago.src.sim.network.DefaultEdge;

public class TestingDefaultFiringNode extends TestCase {
	private DefaultFiringNode node1;
	private DefaultFiringNode node2;
	private DefaultEdge edge;

	public TestingDefaultFiringNode(String name){
		super(name);
	}

	protected void setUp() throws Exception {
		super.setUp();

		node1 = new DefaultFiringNode();
		node2 = new DefaultFiringNode();
		// The edge is never given to node2, so only node1's counts change in these tests.
		edge = new DefaultEdge(node1, node2);
	}

	public void testAddInEdge() {
		node1.addInEdge(edge);
		assertEquals("One in edge added", 1, node1.getNumInEdges());
		assertEquals("No out edge added", 0, node1.getNumOutEdges());
	}


	public void testAddOutEdge() {
		node1.addOutEdge(edge);
		assertEquals("One out edge added", 1, node1.getNumOutEdges());
		assertEquals("No in edge added", 0, node1.getNumInEdges());
	}

	public void testRemoveInEdge() {
		node1.addInEdge(edge);
		assertEquals("One in edge added", 1, node1.getNumInEdges());
		assertEquals("No out edge added", 0, node1.getNumOutEdges());
		// Removing the in edge must leave the count at 0; the out count is not checked again here.
		node1.removeInEdge(edge);
		assertEquals("In edge removed", 0, node1.getNumInEdges());
	}

	public void testRemoveOutEdge() {
		node1.addOutEdge(edge);
		assertEquals("One out edge added", 1, node1.getNumOutEdges());
		assertEquals("No in edge added", 0, node1.getNumInEdges());
		node1.removeOutEdge(edge);
		assertEquals("Out edge removed", 0, node1.getNumOutEdges());
	}

	public void testRemoveAllEdges() {
		node1.addOutEdge(edge);
		node1.addInEdge(edge);
		assertEquals("One out edge added", 1, node1.getNumOutEdges());
		assertEquals("One in edge added", 1, node1.getNumInEdges());
		// A single call must clear both the in list and the out list, each of which holds the same
		// edge.
		node1.removeAllEdges();
		assertEquals("All nodes removed",
				0, node1.getNumOutEdges() + node1.getNumInEdges());
	}

}
