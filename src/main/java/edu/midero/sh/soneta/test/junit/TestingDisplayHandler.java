/*
 * Checks that DisplayWizardLight.createDisplay registers one DCC action with the DisplayHandler
 * singleton, which setUp resets before each test. The test then sets the returned descriptor to a
 * two-dimensional circle layout over the projection's network and initializes the displays.
 */
package edu.midero.sh.soneta.test.junit;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;
import edu.midero.sh.soneta.gui.DisplayWizardLight;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.visualization.DisplayHandler;

import junit.framework.TestCase;

import repast.simphony.visualization.engine.DisplayDescriptor;

public class TestingDisplayHandler extends TestCase {

  private ScheduleAdapted schedule;

  private NetworkProjection networkProj;

  public TestingDisplayHandler(String name) {
    super(name);
  }

  @Override
  protected void setUp() throws Exception {
    super.setUp();
    // The handler is reset first so that the action count asserted below comes from this test
    // alone.
    DisplayHandler.getInstance().reset();
    schedule = ScheduleAdapted.getInstance();
    NetworkChangeFiringArrayNodeList<NetworkChangeFiringNode> agentList = new NetworkChangeFiringArrayNodeList<NetworkChangeFiringNode>();
    // The projection is built over an empty agent list, so the display starts without nodes.
    networkProj = new NetworkProjection<NetworkChangeFiringNode>(agentList, false);
  }

  /**
   * Tests that creating a display registers one DCCAction with the DisplayHandler.
   */
  public void testCreateDisplay() {
    @SuppressWarnings("unchecked")
    DisplayDescriptor descriptor = DisplayWizardLight.createDisplay(networkProj.getNet(), networkProj.getContext(), schedule);
    descriptor.setDisplayType(DisplayDescriptor.DisplayType.TWO_D);
    descriptor.setLayoutProjection(networkProj.getNet().getName());
    descriptor.setLayoutClassName("repast.simphony.visualization.visualization2D.layout.CircleLayout2D");
    // The count is checked after the descriptor has been configured and before initDisplays runs.
    assertEquals("Creating one display", 1, DisplayHandler.getInstance().getNumDCCActions());
    DisplayHandler.getInstance().initDisplays();
  }

}
