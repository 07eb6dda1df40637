/*
 * Tests how NetworkProjection mirrors a NetworkChangeFiringArrayNodeList: adding or removing nodes
 * in the list, and adding or removing edges on the nodes, must change the projection's network to
 * match. setUp creates an empty list and a projection named network-projection over it.
 * createNetwork fills it with two nodes joined by an edge in each direction, and tearDown empties
 * the list and asserts that the projection is empty. Tests that do not call createNetwork build
 * their own nodes, so the node and edge fields are set only by the code each test runs.
 */
package edu.midero.sh.soneta.test.junit;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import uchicago.src.sim.network.DefaultEdge;

/**
 * <p>
 * Test suite will only partially inspect the functionality
 * provided by {@link NetworkProjection}.
 * </p>
 */
public class TestingNetworkProjection
        extends TestCase {

    private NetworkChangeFiringArrayNodeList<DefaultFiringNode> agents;

    private NetworkProjection<DefaultFiringNode> networkProj;

    private DefaultFiringNode node1, node2;

    private DefaultEdge edge1, edge2;

    public TestingNetworkProjection(String name) {
        super(name);
    }


    /**
     * \brief Initialisiert ein grundlegendes Netzwerk
     */
    protected void setUp() throws Exception {
        super.setUp();

        agents = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
        // Constructing the projection is enough to register it in the context that
        // DefaultContextAdapted.getContext returns for this agent list, which
        // testInstanciatingNetworkProjection checks by name.
        networkProj = new NetworkProjection<DefaultFiringNode>(agents
                , true, "network-projection");
    }

    /**
     * \brief Raeumt das grundlegende Netzwerk auf App-Ende ab. Dazu muessen die Agents aus dem Context
     * entfernt werden.
     */
    protected void tearDown() {
        //I need to put the agents in a new list to prevent ConcurrentModificationException
        List<DefaultFiringNode> list = new ArrayList<DefaultFiringNode>();
        for (DefaultFiringNode o : agents) {
            list.add(o);
        }
        // Removal runs over the copy, and each removal from agents must shrink the projection, so
        // after the loop its size has to be 0.
        for (DefaultFiringNode node : list) {
            agents.remove(node);
        }

        assertEquals("Network should be empty now", 0, networkProj.getNet().size());
    }

    /**
     * \brief Erzeugt ein kleines Netzwerk bestehend aus zwei Agents mit zwei Verbindungen
     */
    private void createNetwork() {
        node1 = new DefaultFiringNode();
        agents.add(node1);
        node2 = new DefaultFiringNode();
        agents.add(node2);
        assertEquals("Created network contains 2 nodes", 2, networkProj.getNet().size());

        edge1 = new DefaultEdge(node1, node2);
        node1.addOutEdge(edge1);
        node2.addInEdge(edge1);
        assertEquals("Created network contains 1 edge", 1, networkProj.getNet().numEdges());
        assertEquals("Node1 should have 1 out-links", 1, node1.getOutDegree());
        assertEquals("Node2 should have 1 in-links", 1, node2.getInDegree());

        edge2 = new DefaultEdge(node2, node1);
        // The second edge runs from node2 back to node1, which gives each node one in-link and one
        // out-link and gives the network 2 edges.
        node1.addInEdge(edge2);
        node2.addOutEdge(edge2);
        assertEquals("Created network contains 2 edges", 2, networkProj.getNet().numEdges());
        assertEquals("Node2 should have 1 out-links", 1, node2.getOutDegree());
        assertEquals("Node1 should have 1 in-links", 1, node1.getInDegree());
    }


    /**
     * <p>
     * Simple test case.
     * </p>
     */
    public void testInstanciatingNetworkProjection() {
        // The network from getNet must be the same object stored in the context under
        // network-projection, the name given in setUp.
        assertEquals("The context should contain the network projection now", networkProj.getNet()
                , DefaultContextAdapted.getContext(agents).getProjection("network-projection"));
    }

    /**
     * <p>
     * Test the creation of the network project,
     * by adding objects.
     * </p>
     */
    public void testAddingObjects() {
        node1 = new DefaultFiringNode();
        agents.add(node1);
        assertEquals("First node added", 1, networkProj.getNet().size());

        DefaultFiringNode agent2 = new DefaultFiringNode();
        agents.add(agent2);
        assertEquals("Second node added", 2, networkProj.getNet().size());

        // Only the out-edge is registered on node1, with no addInEdge on agent2, and the
        // projection must still count 1 edge.
        node1.addOutEdge(new DefaultEdge(node1, agent2));
        assertEquals("Edge between node1 and node 2 added", 1, networkProj.getNet().numEdges());

    }


    /**
     * \brief Testet das Entfernen des Nodes aus dem Netzwerk
     */
    public void testRemovingNodes() {
        createNetwork();

        assertEquals("Created network contains 2 nodes", 2, networkProj.getNet().size());

        // Removing node1 from the agent list alone must drop it from the projection, leaving a
        // size of 2 - 1 = 1.
        agents.remove(node1);

        assertEquals("Network after removing node 1", 1, networkProj.getNet().size());
    }

    /**
     * \brief Testet das Entfernen einer Verbindung zwischen Nodes
     */
    public void testRemovingEdge() {
        createNetwork();

        assertEquals("Created network contains 1 edge", 2, networkProj.getNet().numEdges());
        assertEquals("Node1 should have 1 out-links", 1, node1.getOutDegree());
        assertEquals("Node2 should have 1 in-links", 1, node2.getInDegree());
        assertEquals("Node2 should have 1 out-links", 1, node2.getOutDegree());
        assertEquals("Node1 should have 1 in-links", 1, node1.getInDegree());

        // Removing edge1 from both endpoints takes the count from 2 to 1, while edge2 keeps
        // node2's out-link and node1's in-link.
        node1.removeOutEdge(edge1);
        node2.removeInEdge(edge1);
        assertEquals("Network should contain 1 edge now", 1, networkProj.getNet().numEdges());
        assertEquals("Node1 should not have any out-links", 0, node1.getOutDegree());
        assertEquals("Node2 should not have any in-links", 0, node2.getInDegree());

        // Removing edge2 the same way takes the count from 1 to 0 and leaves every degree at 0.
        node2.removeOutEdge(edge2);
        node1.removeInEdge(edge2);
        assertEquals("Network should contain 0 edge now", 0, networkProj.getNet().numEdges());
        assertEquals("Node2 should not have any out-links", 0, node2.getOutDegree());
        assertEquals("Node1 should not have any in-links", 0, node1.getInDegree());
    }

    /**
     * <p>
     * Test the transmission of strength parameter on
     * the creation of an edge.
     * </p>
     */
    public void testPassingStrenght() {
        node1 = new DefaultFiringNode();
        agents.add(node1);
        node2 = new DefaultFiringNode();
        agents.add(node2);
        assertEquals("Created network contains 2 nodes", 2, networkProj.getNet().size());

        edge1 = new DefaultEdge(node1, node2);
        // The strength is set before the edge is attached, and the projection edge between node1
        // and node2 must report it as weight 2.0.
        edge1.setStrength(2.0);
        node1.addOutEdge(edge1);
        node2.addInEdge(edge1);
        assertEquals("Edge weight should be 2.0",
                2.0, networkProj.getNet().getEdge(node1, node2).getWeight());

    }


}
