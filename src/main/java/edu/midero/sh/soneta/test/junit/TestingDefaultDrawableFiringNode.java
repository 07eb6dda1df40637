/*
 * Unit tests for the in and out edge lists of DefaultFiringNode. setUp gives each test two fresh
 * nodes and one edge from node1 to node2. Each test adds that edge to node1 only and checks both
 * counts. testAddInEdge expects it as an in edge even though node1 is its source. The remove tests
 * then check that the count drops back to 0.
 */
package edu.midero.sh.soneta.test.junit;

import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;

import junit.framework.TestCase;

import uchicago.src.sim.network.DefaultEdge;

public class TestingDefaultDrawableFiringNode extends TestCase {
	private DefaultFiringNode node1;
	private DefaultFiringNode node2;
	private DefaultEdge edge;

	public TestingDefaultDrawableFiringNode(String name){
		super(name);
	}

	protected void setUp() throws Exception {
		super.setUp();

		node1 = new DefaultFiringNode();
		node2 = new DefaultFiringNode();
		// setUp runs before every test, so each test starts from new nodes and none sees edges
		// added by another.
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
		// The same edge is added both as out and as in edge, so each count is 1 and removeAllEdges
		// must clear both lists.
		node1.addInEdge(edge);
		assertEquals("One out edge added", 1, node1.getNumOutEdges());
		assertEquals("One in edge added", 1, node1.getNumInEdges());

		// even when the method is called twice...
		node1.removeAllEdges();
		node1.removeAllEdges();
		// ...no edges must be left
		assertEquals("All nodes removed",
				0, node1.getNumOutEdges() + node1.getNumInEdges());
	}

}
