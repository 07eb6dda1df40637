/*
 * Exercises the node table of a DCCActionAdapted display against a small firing-node network.
 * setUp builds a projection of two nodes joined by one edge, and a display descriptor with node
 * and edge styles, fading edge styles, the node table and the IDCn measure. It also registers IDCn
 * with the measure utilities. Each test calls runInitialize, drives the shared ScheduleAdapted
 * through execute and executePauseActions, and then reads rows, columns or cells of the table.
 * tearDown empties the agent list, runs the schedule until a tick-end action sets the
 * scheduleFinished flag, and checks that the projection is empty.
 */
package edu.midero.sh.soneta.test.junit;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.gui.AbstractNodeTable;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DCCActionAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultProjectionDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingEdgeStyle2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingStyle2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.FadingStyle2D;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import junit.framework.TestCase;

import repast.simphony.space.graph.JungNetwork;
import repast.simphony.visualization.engine.DisplayDescriptor;

import uchicago.src.sim.engine.BasicAction;
import uchicago.src.sim.network.DefaultEdge;
import uchicago.src.sim.network.Edge;

public class TestingDefaultNodeTable extends TestCase {

  /**
   * Frame created only by showNodeTable, so only testVisualComponent uses it.
   */
  private JFrame window;
  
  /**
   * Display action built in setUp from the descriptor and schedule; after runInitialize the tests
   * take the node table and display from it.
   */
  private DCCActionAdapted<DefaultFiringNode, DefaultFiringNode> dccaction1;

  private DefaultDisplayDescriptorAdapted<DefaultFiringNode, DefaultFiringNode> descriptor;

  private ScheduleAdapted schedule;

  /**
   * Agent list that both projections are built on, so nodes added here show up in networkProj1 and
   * networkProj2 alike.
   */
  private NetworkChangeFiringArrayNodeList<DefaultFiringNode> agents1;

  private NetworkProjection<DefaultFiringNode> networkProj1;

  private NetworkProjection<DefaultFiringNode> networkProj2;

  private Edge edgeA;

  private Edge edgeB;

  private DefaultFiringNode node1;

  private DefaultFiringNode node2;

  private DefaultFiringNode node1b;

  private DefaultFiringNode node2b;

  /**
   * Set by the tick-end action through scheduleFinished() and cleared in tearDown before the
   * schedule runs; tearDown waits on this object's monitor until it turns true.
   */
  private boolean scheduleFinished = false;

  private NetworkMeasureUtilities nmu;
  
  public TestingDefaultNodeTable(String name) {
    super(name);
  }

  /**
   * The table is placed beside the display only when the descriptor enables it; otherwise the
   * frame stays empty. The test thread then blocks so the window can be inspected, and disposes it.
   */
  private void showNodeTable() {
    window = new JFrame("Testing DCCActionAdapted");
    if (dccaction1.getDescriptor().isDisplayNodeTable()) {
      JScrollPane scrollpane = new JScrollPane(dccaction1.getNodeTable().getComponent());
      JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
      splitPane.setLeftComponent(scrollpane);
      splitPane.setRightComponent(dccaction1.getDisplay().getPanel());
      // Gives the table's scroll pane 300 pixels on the left, with the display panel to its right.
      splitPane.setDividerLocation(300);
      splitPane.setEnabled(true);
      splitPane.setVisible(true);
      window.add(splitPane);
    }
    window.setSize(800, 500);
    // pack() sizes the frame to the preferred size of its contents, replacing the 800 x 500 set
    // just before.
    window.pack();
    window.setVisible(true);
    
    try {
      // Blocks the test thread for 500 seconds so the window stays open; an interrupt only prints
      // the trace, and the window is then disposed at once.
      Thread.sleep(500000);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    window.dispose();
  }

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    agents1 = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
    // The projection is made over the still-empty list; the size check below shows that it follows
    // nodes added to agents1 afterwards.
    networkProj1 = new NetworkProjection<DefaultFiringNode>(agents1, false, "network-Projection-1");
    node1 = new DefaultFiringNode("Node1");
    agents1.add(node1);
    node2 = new DefaultFiringNode();
    agents1.add(node2);
    assertEquals("Second node added", 2, networkProj1.getNet().size());
    // The edge is registered at both ends, as an out-edge of node1 and an in-edge of node2.
    edgeA = new DefaultEdge(node1, node2);
    node1.addOutEdge(edgeA);
    node2.addInEdge(edgeA);
    // reset() comes before getInstance(), so this test starts from a reset schedule rather than
    // the state an earlier test left.
    ScheduleAdapted.reset();
    schedule = ScheduleAdapted.getInstance();
    
    // enqueue a basic action at the end to get informed when the
    // schedule has finished another execution cycle
    BasicAction action = new BasicAction() {
      @Override
      public void execute() {
        scheduleFinished();
      }
    };
    schedule.scheduleActionAtTickEnd(0.0d, action, Double.NEGATIVE_INFINITY);
    
    descriptor = new DefaultDisplayDescriptorAdapted<DefaultFiringNode, DefaultFiringNode>(networkProj1
            .getNet(), networkProj1.getContext());
    descriptor.setDisplayType(DisplayDescriptor.DisplayType.TWO_D);
    descriptor.setLayoutClassName("repast.simphony.visualization.visualization2D.layout.CircleLayout2D");
    descriptor.setLayoutProjection(networkProj1.getNet().getName());
    // The node style is keyed by the canonical class name of the nodes, and the edge style by the
    // name passed to the projection constructor.
    descriptor.addStyle(node1.getClass().getCanonicalName(),
            "repast.simphony.visualization.visualization2D.style.DefaultStyle2D");
    descriptor.addNetworkStyle("network-Projection-1", "repast.simphony.visualization.visualization2D.style.DefaultEdgeStyle2D");
    dccaction1 = new DCCActionAdapted<DefaultFiringNode, DefaultFiringNode>(descriptor, schedule);
    
    // Edge fading styles with an interval of 1: red for edges fading in, blue for edges fading
    // out.
    DefaultFadingEdgeStyle2D edgeFadingInStyle = new DefaultFadingEdgeStyle2D();
    edgeFadingInStyle.setFadingEdgesInterval(1);
    edgeFadingInStyle.setPaint(new Color(255, 0, 0));
    descriptor.setFadingInEdgeStyle(edgeFadingInStyle);

    DefaultFadingEdgeStyle2D edgeFadingOutStyle = new DefaultFadingEdgeStyle2D();
    edgeFadingOutStyle.setFadingEdgesInterval(1);
    edgeFadingOutStyle.setPaint(new Color(0, 0, 255));
    descriptor.setFadingOutEdgeStyle(edgeFadingOutStyle);

    // Turns on the node table, which showNodeTable needs, and makes IDCn the table's third column
    // after Network and Node, as testGetColumnNameInt and testInit expect.
    descriptor.setDisplayNodeTable(true);
    descriptor.addNetworkMeasureToDisplay("IDCn");  // indegree centrality normalized
    descriptor.addNetworkToDisplay(networkProj1.getNet());
    
    // The schedule is handed to the measure utilities before the instance is fetched; IDCn is then
    // registered for the first network with no parameters.
    NetworkMeasureUtilities.setSchedule(schedule);
    nmu = NetworkMeasureUtilities.getInstance();
    nmu.addMeasureCalculation(networkProj1.getNet().getJungNetwork(), "IDCn", new HashMap<String, Object>());

  }

  /**
   * Builds the second projection and registers it with the descriptor as a displayed network, a
   * projection and an edge style, and adds IDCn for it; testRemoveNetworkToDisplay calls this
   * before runInitialize, so the display starts with both networks.
   */
  protected void addSecondNetwork() {
    buildSecondNetwork();
    descriptor.addNetworkToDisplay(networkProj2.getNet());
    descriptor.addProjection(networkProj2.getNet(), new DefaultProjectionDescriptorAdapted(networkProj2.getNet()));
    descriptor.addNetworkStyle("network-Projection-2", "repast.simphony.visualization.visualization2D.style.DefaultEdgeStyle2D");
    
    nmu.addMeasureCalculation(networkProj2.getNet().getJungNetwork(), "IDCn", new HashMap<String, Object>());
  }

  /**
   * Creates a second named projection over the same agents1 list and adds two nodes joined by
   * edgeB. Because the list is shared, each projection then holds all four nodes. It does not
   * touch the descriptor.
   */
  private void buildSecondNetwork() {
    networkProj2 = new NetworkProjection<DefaultFiringNode>(agents1, false, "network-Projection-2");
    node1b = new DefaultFiringNode();
    agents1.add(node1b);
    node2b = new DefaultFiringNode();
    agents1.add(node2b);
    edgeB = new DefaultEdge(node1b, node2b);
    node1b.addOutEdge(edgeB);
    node2b.addInEdge(edgeB);
  }

  @Override
  protected synchronized void tearDown() throws Exception {
    super.tearDown();
    // The nodes are copied first so that agents1 is not changed while it is being iterated.
    List<DefaultFiringNode> list = new ArrayList<DefaultFiringNode>();
    for (DefaultFiringNode o : agents1) {
      list.add(o);
    }
    for (DefaultFiringNode node : list) {
      agents1.remove(node);
    }
    // The flag is cleared before executing, so only a tick-end run after this point ends the wait.
    scheduleFinished = false;
    schedule.execute();
    schedule.execute();  // necessary to remove also faded nodes
    // The flag is checked before each wait, so if the tick-end action already ran during execute()
    // no wait happens; otherwise wait() releases this monitor so that scheduleFinished() can take
    // it.
    synchronized (this) {
      try {
        while (!scheduleFinished) {
          wait();
        }
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    // assert that displayActions are checking the change of the network size and are updating the display
    // according to the changes
    assertEquals("Network should be empty now", 0, networkProj1.getNet().size());
  }

  /**
   * Called by the tick-end action registered in setUp; it locks the same object as tearDown, and
   * notifyAll wakes tearDown's wait loop.
   */
  public synchronized void scheduleFinished() {
    scheduleFinished = true;
    notifyAll();
  }

  /**
   * Test method for {@link AbstractNodeTable#getRowCount()}.
   */
  public void testGetRowCount() {
    // Two executes let the table pick up the two initial nodes; after a third node is added, two
    // more executes plus the pause actions are needed before the table shows 3 rows.
    dccaction1.runInitialize();
    AbstractNodeTable<DefaultFiringNode> nodeTable = dccaction1.getNodeTable();
    schedule.execute();
    schedule.execute();
    assertEquals("NodeTable should comprise 2 rows", 2, nodeTable.getRowCount());
    DefaultFiringNode newNode = new DefaultFiringNode();
    agents1.add(newNode);
    schedule.execute();
    schedule.execute();
    schedule.executePauseActions();
    assertEquals("NodeTable should comprise 3 rows", 3, nodeTable.getRowCount());
  }

  /**
   * Test method for {@link AbstractNodeTable#getColumnCount()}.
   */
  public void testGetColumnCount() {
    dccaction1.runInitialize();
    AbstractNodeTable<DefaultFiringNode> nodeTable = dccaction1.getNodeTable();
    schedule.execute();
    schedule.execute();
    // Three columns: Network, Node and the IDCn measure set in setUp.
    assertEquals("NodeTable should comprise 3 columns", 3, nodeTable.getColumnCount());
    nmu.addMeasureCalculation(networkProj1.getNet().getJungNetwork(), "IDCn", new HashMap<String, Object>());
    // IDCn is already a column, yet a fourth column is expected, so adding the same key again adds
    // a new column; the change shows only after the pause actions run.
    nodeTable.addMeasureKeyToTable("IDCn");
    schedule.executePauseActions();
    assertEquals("NodeTable should comprise 4 columns", 4, nodeTable.getColumnCount());
  }

  /**
   * Test method for {@link AbstractNodeTable#getColumnClass(int)}.
   */
  public void testGetColumnClassInt() {
    dccaction1.runInitialize();
    AbstractNodeTable<DefaultFiringNode> nodeTable = dccaction1.getNodeTable();
    schedule.execute();
    schedule.execute();
    // The column classes are JungNetwork for the network, NetworkMeasureSupport for the node and
    // Double for the measure value.
    assertEquals("Column Type of first measure", JungNetwork.class, nodeTable.getColumnClass(0));
    assertEquals("Column Type of first measure", NetworkMeasureSupport.class, nodeTable.getColumnClass(1));
    assertEquals("Column Type of first measure", Double.class, nodeTable.getColumnClass(2));
  }

  /**
   * Test method for {@link AbstractNodeTable#getColumnName(int)}.
   */
  public void testGetColumnNameInt() {
    dccaction1.runInitialize();
    AbstractNodeTable<DefaultFiringNode> nodeTable = dccaction1.getNodeTable();
    schedule.execute();
    schedule.execute();
    // The expected names are Network, Node and the short form of the IDCn measure description.
    assertTrue("Column Type of first measure", "Network" == nodeTable.getColumnName(0));
    assertTrue("Column Type of first measure", "Node" == nodeTable.getColumnName(1));
    assertTrue("Column Type of first measure",
            new NetworkMeasureUtilities.MeasureDescription("IDCn").getShort() == nodeTable.getColumnName(2));
  }

  /**
   * Test method for {@link AbstractNodeTable#removeMeasureKeyFromTable(java.lang.String)}.
   */
  public void testRemoveMeasureKeyFromTable() {
    dccaction1.runInitialize();
    AbstractNodeTable<DefaultFiringNode> nodeTable = dccaction1.getNodeTable();
    schedule.execute();
    schedule.execute();
    assertEquals("NodeTable should comprise 3 columns", 3, nodeTable.getColumnCount());
    nmu.addMeasureCalculation(networkProj1.getNet().getJungNetwork(), "IDCn", new HashMap<String, Object>());
    nodeTable.addMeasureKeyToTable("IDCn");
    schedule.executePauseActions();
    assertEquals("NodeTable should comprise 4 columns", 4, nodeTable.getColumnCount());
    // Removing the key takes the table back from 4 to 3 columns once the pause actions run.
    nodeTable.removeMeasureKeyFromTable("IDCn");
    schedule.executePauseActions();
    assertEquals("NodeTable should comprise 4 columns", 3, nodeTable.getColumnCount());
  }

  /**
   * Test method for {@link AbstractNodeTable#addNetworkToDisplay}.
   */
  public void testAddNetworkToDisplay() {
    dccaction1.runInitialize();
    AbstractNodeTable<DefaultFiringNode> nodeTable = dccaction1.getNodeTable();
    schedule.execute();
    schedule.execute();
    assertEquals("Network should comprise 2 rows", 2, nodeTable.getRowCount());
    // The second projection is built but never added to the descriptor, so the table is told about
    // it directly; with four nodes in each of the two networks, 2 x 4 = 8 rows are expected.
    buildSecondNetwork();
    schedule.execute();
    schedule.execute();
    nodeTable.addNetworkToDisplay(networkProj2.getNet().getJungNetwork());
    schedule.executePauseActions();
    assertEquals("Network should comprise 8 rows", 8, nodeTable.getRowCount());
  }

  /**
   * Test method for {@link AbstractNodeTable#removeNetworkFromDisplay}.
   */
  public void testRemoveNetworkToDisplay() {
    // Both networks are displayed from the start, giving 8 rows; removing the second one leaves
    // the 4 nodes of the first.
    addSecondNetwork();
    dccaction1.runInitialize();
    AbstractNodeTable<DefaultFiringNode> nodeTable = dccaction1.getNodeTable();
    schedule.execute();
    schedule.execute();
    assertEquals("Network should comprise 4 rows", 8, nodeTable.getRowCount());
    nodeTable.removeNetworkFromDisplay(networkProj2.getNet().getJungNetwork());
    schedule.executePauseActions();
    schedule.execute();
    assertEquals("Network should comprise 4 rows", 4, nodeTable.getRowCount());
  }

  /**
   * Tests the columns and rows of the node table after initialization.
   */
  public void testInit() {
    dccaction1.runInitialize();
    AbstractNodeTable<DefaultFiringNode> nodeTable = dccaction1.getNodeTable();
    // node3 is added after initialization, yet it is expected as a third row once the schedule and
    // pause actions have run.
    DefaultFiringNode node3 = new DefaultFiringNode();
    agents1.add(node3);
    schedule.execute();
    schedule.execute();
    schedule.executePauseActions();
    assertEquals("NodeTable should contain 3 columns", 3, nodeTable.getColumnCount());
    assertTrue("Column name for network",
            new NetworkMeasureUtilities.MeasureDescription("IDCn").getShort() == nodeTable.getColumnName(2));
    assertTrue("Column name for node", "Network" == nodeTable.getColumnName(0));
    assertTrue("Column name for first measure", "Node" == nodeTable.getColumnName(1));
    assertEquals("Column Type of first measure", Double.class, nodeTable.getColumnClass(2));
    assertEquals("Table should comprise 3 rows", 3, nodeTable.getRowCount());
  }

  /**
   * Tests the measure values shown in the node table after the schedule has run.
   */
  public void testUpdate() {
    dccaction1.runInitialize();
    AbstractNodeTable<DefaultFiringNode> nodeTable = dccaction1.getNodeTable();
    DefaultFiringNode node3 = new DefaultFiringNode();
    agents1.add(node3);
    schedule.execute();
    schedule.execute();
    schedule.executePauseActions();
    assertEquals("NodeTable should comprise 3 rows", 3, nodeTable.getRowCount());
    // The expected values fit a degree of 1 over n - 1 = 2 for node1 and node2, which edgeA joins,
    // and 0 for node3, which has no edge; the check assumes the rows follow the order in which the
    // nodes were added.
    assertEquals("Cell in row 2 (given that order of nodes is node1, node2, node3), column 3 should be " +
            "0.5 (normalized indegree of node1)", 0.5d, ((Double)nodeTable.getValueAt(0, 2)).doubleValue());
    assertEquals("Cell in row 2 (given that order of nodes is node1, node2, node3), column 3 should be " +
            "0.5 (normalized indegree of node2)", 0.5d, ((Double)nodeTable.getValueAt(1, 2)).doubleValue());
    assertEquals("Cell in row 2 (given that order of nodes is node1, node2, node3), column 3 should be " +
            "0.0 (normalized indegree of node3)", 0.0d, ((Double)nodeTable.getValueAt(2, 2)).doubleValue());
  }

  /**
   * Tests that a removed node stays in the node table while it fades out.
   */
  public void testFading() {
    FadingStyle2D fadingStyle = new DefaultFadingStyle2D();
    // With a fading interval of 2, node1 is still a row after its removal and the pause actions,
    // and the count falls to 1 only after two executes.
    fadingStyle.setFadingNodesInterval(2);
    descriptor.setFadingOutStyle(fadingStyle);
    dccaction1.runInitialize();
    AbstractNodeTable<DefaultFiringNode> nodeTable = dccaction1.getNodeTable();
    schedule.execute();
    schedule.execute();
    assertEquals("NodeTable should comprise 2 rows", 2, nodeTable.getRowCount());
    agents1.remove(node1);
    schedule.executePauseActions();
    assertEquals("NodeTable should comprise 2 rows", 2, nodeTable.getRowCount());
    // schedule is paused, so node1 should not have been removed indeed
    schedule.execute();
    schedule.execute();
    schedule.executePauseActions();
    assertEquals("NodeTable should comprise 1 row", 1, nodeTable.getRowCount());
  }

  /**
   * Shows the node table component next to the display.
   */
  public void testVisualComponent() {
    FadingStyle2D fadingStyle = new DefaultFadingStyle2D();
    // Fading interval of 3; the test then blocks in showNodeTable for as long as the window is
    // open.
    fadingStyle.setFadingNodesInterval(3);
    descriptor.setFadingOutStyle(fadingStyle);

    dccaction1.runInitialize();
    dccaction1.getNodeTable();
    schedule.execute();
    schedule.execute();
    schedule.executePauseActions();
    showNodeTable();
  }

}
