/*
 * Checks the 2D display of a two-node network that has edge fading styles set. setUp builds node1
 * and node2 joined by edge1, a projection over them, and a descriptor with a circle layout, node
 * and edge styles and fading edge styles of interval 5. It then creates the DCCActionAdapted that
 * renders the display. The test renders twice, looks up the visual items of edge1 and node1, and
 * removes node1's edges; tearDown then removes every agent and checks the vertex count.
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

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import repast.simphony.visualization.engine.DisplayDescriptor;

import uchicago.src.sim.network.DefaultEdge;
import uchicago.src.sim.network.Edge;

public class TestingFadingNetworkDisplayLayer2D extends TestCase {

  private DCCActionAdapted<NetworkChangeFiringNode, NetworkMeasureSupport> dccaction;

  private ScheduleAdapted schedule;

  private NetworkChangeFiringArrayNodeList<NetworkChangeFiringNode> agents;

  private NetworkProjection<NetworkChangeFiringNode> networkProj;

  /**
   * edge1 joins node1 to node2 and is part of the network; edge2 joins node1 to node3 but is never
   * registered on either node.
   */
  private Edge edge1;

  private Edge edge2;

  private DefaultFiringNode node1;

  private DefaultFiringNode node2;

  /**
   * node3 is never added to agents, so it stays outside the network.
   */
  private DefaultFiringNode node3;

  public TestingFadingNetworkDisplayLayer2D(String name) {
    super(name);
  }

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    super.setUp();
    // build a network of two connected nodes; node3 and edge2 stay outside of it
    agents = new NetworkChangeFiringArrayNodeList<NetworkChangeFiringNode>();
    node1 = new DefaultFiringNode();
    agents.add(node1);
    node2 = new DefaultFiringNode();
    agents.add(node2);
    node3 = new DefaultFiringNode();
    // Both edges are built, but only edge1 is registered on its end nodes, and the containsEdge
    // checks below tell the two apart.
    edge1 = new DefaultEdge(node1, node2);
    edge2 = new DefaultEdge(node1, node3);
    node1.addOutEdge(edge1);
    node2.addInEdge(edge1);
    // Here the projection is made after the nodes and edge1 exist; the checks confirm it picked up
    // both nodes, one edge and a context that holds both nodes.
    networkProj = new NetworkProjection<NetworkChangeFiringNode>(agents, false, "network-Projection");
    assertEquals("2 nodes added", 2, networkProj.getNet().size());
    assertEquals("1 Edge added", 1, networkProj.getNet().numEdges());
    assertTrue("Context should contain node1", DefaultContextAdapted.getContext(agents).contains(
            node1));
    assertTrue("Context should contain node2", DefaultContextAdapted.getContext(agents).contains(
            node2));
    assertTrue("Network should contain the edge", networkProj.containsEdge(edge1));
    assertTrue("Network should not contain the edge", !networkProj.containsEdge(edge2));

    schedule = ScheduleAdapted.getInstance();
    DefaultDisplayDescriptorAdapted<NetworkChangeFiringNode, NetworkMeasureSupport> descriptor = new DefaultDisplayDescriptorAdapted<NetworkChangeFiringNode, NetworkMeasureSupport>(
            networkProj.getNet(), networkProj.getContext());
    // make "descriptor" a 2D display with a circular layout
    descriptor.setDisplayType(DisplayDescriptor.DisplayType.TWO_D);
    descriptor
            .setLayoutClassName("repast.simphony.visualization.visualization2D.layout.CircleLayout2D");
    descriptor.setLayoutProjection(networkProj.getNet().getName());

    // add the style for node and edge updating
    descriptor.addStyle(node1.getClass().getCanonicalName(),
            "repast.simphony.visualization.visualization2D.style.DefaultStyle2D");
    descriptor.addNetworkStyle("network-Projection",
            "repast.simphony.visualization.visualization2D.style.DefaultEdgeStyle2D");

    // create and configure the styles required for fading edges
    DefaultFadingEdgeStyle2D edgeFadingInStyle = new DefaultFadingEdgeStyle2D();
    // Edges fade over an interval of 5: red when fading in, blue when fading out.
    edgeFadingInStyle.setFadingEdgesInterval(5);
    edgeFadingInStyle.setPaint(new Color(255, 0, 0));
    descriptor.setFadingInEdgeStyle(edgeFadingInStyle);

    DefaultFadingEdgeStyle2D edgeFadingOutStyle = new DefaultFadingEdgeStyle2D();
    edgeFadingOutStyle.setFadingEdgesInterval(5);
    edgeFadingOutStyle.setPaint(new Color(0, 0, 255));
    descriptor.setFadingOutEdgeStyle(edgeFadingOutStyle);

    // create action that builds, updates and renders "display" whenever
    // the schedule sends the respective action events.
    dccaction = new DCCActionAdapted<NetworkChangeFiringNode, NetworkMeasureSupport>(descriptor, schedule);
  }

  @Override
  public void tearDown() {
    // Yields the processor so that other threads may run before the agents are removed.
    Thread.yield();
    // remove all currently known nodes. Then, only the faded ones should be left.
    List<NetworkChangeFiringNode> list = new ArrayList<NetworkChangeFiringNode>();
    // The nodes are copied first so that agents is not changed while it is being iterated.
    for (NetworkChangeFiringNode o : agents) {
      list.add(o);
    }
    for (NetworkChangeFiringNode node : list) {
      agents.remove(node);
    }
    assertEquals("Network should still contain 2 vertices because of fading", 2, networkProj.getNet()
            .size());
  }

  /**
   * Tests the visual items of the display before and after the edges of node1 are removed.
   */
  public void testRemoveFaded() {
    // Two update and render rounds draw the network before the checks.
    dccaction.runInitialize();
    dccaction.getDisplay().update();
    dccaction.getDisplay().render();
    dccaction.getDisplay().update();
    dccaction.getDisplay().render();
    Thread.yield();
    // Test of the base line: Render the network in the display but don't mess with
    // faded items 
    assertTrue("Network should contain the edge", networkProj.containsEdge(edge1));
    // The visual item is looked up with the network's own edge between edge1's ends, fetched by
    // getEdge, rather than with edge1 itself.
    Object pnode1 = ((Display2DAdapted) dccaction.getDisplay()).getVisualItem(networkProj.getNet()
            .getEdge((NetworkChangeFiringNode) edge1.getFrom(), (NetworkChangeFiringNode) edge1.getTo()));
    assertTrue("Network should contain a visual item for edge1", pnode1 instanceof PNode);
    // Once all of node1's edges are removed, the projection no longer contains edge1, while node1
    // still has a PNode visual item.
    node1.removeAllEdges();
    assertTrue("Network should not contain the edge", !networkProj.containsEdge(edge1));
    Object pnode2 = ((Display2DAdapted) dccaction.getDisplay()).getVisualItem(node1);
    assertTrue("Network should contain a visual item for node1", pnode2 instanceof PNode);
  }

}
