package edu.midero.sh.soneta.sadapted.visualization;

import edu.umd.cs.piccolo.PNode;
import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.gui.DisplayWizardLight;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.network.FadingNetworkDisplayLayer2D;
import edu.midero.sh.soneta.sadapted.visualization.network.FadingStyledDisplayLayer2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;
import edu.midero.sh.soneta.visualization.DisplayHandler;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import junit.framework.TestCase;

import repast.simphony.space.graph.RepastEdge;
import repast.simphony.visualization.editedStyle.EditedStyle2D;
import repast.simphony.visualization.network.PEdge;

/**
 * J9: a display made by DisplayWizardLight and run by the schedule draws the nodes by their
 * style and the edges; added ones fade in, removed ones fade out and then leave.
 */
public class DisplayTest extends TestCase {

	protected void setUp() {
		DisplayHandler.getInstance().reset();
		ScheduleAdapted.reset();
	}

	protected void tearDown() {
		DisplayHandler.getInstance().reset();
	}

	public void testNodesAndEdgesFadeInAndOut() throws Exception {
		ScheduleAdapted schedule = ScheduleAdapted.getInstance();
		NetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		DefaultFiringNode a = new DefaultFiringNode("a"), b = new DefaultFiringNode("b"), c = new DefaultFiringNode("c");
		list.add(a);
		list.add(b);
		NetworkProjection<DefaultFiringNode> projection = new NetworkProjection<DefaultFiringNode>(list, false, "net");
		DefaultDisplayDescriptorAdapted<DefaultFiringNode, DefaultFiringNode> descriptor = DisplayWizardLight
				.createDisplay(projection.getNet(), projection.getContext(), schedule);
		descriptor.setLayoutProjection("net");
		File styleFile = File.createTempFile("style", ".xml");
		styleFile.deleteOnExit();
		Properties style = new Properties();
		style.setProperty("color", "255,0,0");
		style.setProperty("size", "20");
		try (OutputStream out = new FileOutputStream(styleFile)) {
			style.storeToXML(out, null);
		}
		descriptor.addStyle(DefaultFiringNode.class.getCanonicalName(), EditedStyle2D.class.getName());
		descriptor.addEditedStyle(DefaultFiringNode.class.getCanonicalName(), styleFile.getPath());
		descriptor.getFadingInStyle().setFadingNodesInterval(2);
		descriptor.getFadingOutStyle().setFadingNodesInterval(2);
		descriptor.getFadingInEdgeStyle().setFadingEdgesInterval(2);
		descriptor.getFadingOutEdgeStyle().setFadingEdgesInterval(2);
		DisplayHandler.getInstance().initDisplays();
		Display2DAdapted display = (Display2DAdapted) DisplayHandler.getInstance().getDccactionList().get(0)
				.getDisplay();
		assertNotNull(display.getVisualItem(a));

		list.add(c);
		NetworkUtilities.buildUndirectedEdge(a, c);
		RepastEdge<DefaultFiringNode> ac = projection.getNet().getEdge(a, c);
		schedule.execute(); // tick 0 schedules the display update
		schedule.execute();
		PNode item = display.getVisualItem(c);
		assertFalse("a fading-in representation stands in for the new node", item.getVisible());
		assertTrue(display.getVisualItem(ac) instanceof PEdge);
		schedule.execute();
		assertTrue("faded in after its interval", item.getVisible());
		assertEquals(Color.red, item.getPaint());
		assertEquals(20.0, item.getWidth());

		list.remove(c);
		schedule.execute();
		assertNotNull("still fading out", display.getVisualItem(c));
		assertNotNull(display.getVisualItem(ac));
		schedule.execute();
		assertNull(display.getVisualItem(c));
		assertNull(display.getVisualItem(ac));

		list.add(c);
		schedule.execute();
		list.remove(c); // while it fades in
		schedule.execute();
		schedule.execute();
		for (Object layer : display.getCanvas().getCamera().getLayersReference())
			for (Object child : ((PNode) layer).getChildrenReference())
				assertNotSame("nothing of c is left", c, ((PNode) child).getAttribute(FadingStyledDisplayLayer2D.AGENT_KEY));
	}

	public void testEdgeLayerNeedsFadingOutStyle() {
		try {
			new FadingNetworkDisplayLayer2D<Object>(null, null, null, null, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
