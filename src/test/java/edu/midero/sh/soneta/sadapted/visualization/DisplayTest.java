/*
 * Builds a node list and a projection, lets DisplayWizardLight create a display descriptor on the
 * adapted schedule, and initializes the displays through the DisplayHandler singleton. It then
 * advances the schedule tick by tick while nodes and edges change, and checks what the 2D display
 * holds. The first test follows a node and its edge through fading in, fading out, and a removal
 * during fade-in. The second covers changes that arrive between layer updates, a layer update on
 * the Swing thread, a zoom, and one movie frame. The third checks that the edge layer constructor
 * rejects missing arguments.
 */
package edu.midero.sh.soneta.sadapted.visualization;

import edu.umd.cs.piccolo.PNode;
import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.gui.DisplayWizardLight;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.r31adapted.visualization.DisplaySurfaceAdapted;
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

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import junit.framework.TestCase;

import repast.simphony.space.graph.RepastEdge;
import repast.simphony.visualization.editedStyle.EditedStyle2D;
import repast.simphony.visualization.network.PEdge;
import repast.simphony.visualization.visualization2D.style.DefaultStyle2D;

import uchicago.src.sim.gui.MovieMaker;

/**
 * A display made by DisplayWizardLight and run by the schedule draws the nodes by their
 * style and the edges; added ones fade in, removed ones fade out and then leave.
 */
public class DisplayTest extends TestCase {

	/**
	 * Both singletons are reset so that no display or scheduled action from another test is picked
	 * up by get(0) or fires during these ticks.
	 */
	protected void setUp() {
		DisplayHandler.getInstance().reset();
		ScheduleAdapted.reset();
	}

	/**
	 * Resetting again leaves no display behind for the tests that follow.
	 */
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
		// The edited style reads its settings from an XML properties file; color is given as
		// "r,g,b", and both settings are later checked as Color.red and a width of 20.
		File styleFile = File.createTempFile("style", ".xml");
		styleFile.deleteOnExit();
		Properties style = new Properties();
		style.setProperty("color", "255,0,0");
		style.setProperty("size", "20");
		try (OutputStream out = new FileOutputStream(styleFile)) {
			style.storeToXML(out, null);
		}
		// Both keys use the node class's canonical name, so the style applies to a, b and c alike.
		descriptor.addStyle(DefaultFiringNode.class.getCanonicalName(), EditedStyle2D.class.getName());
		descriptor.addEditedStyle(DefaultFiringNode.class.getCanonicalName(), styleFile.getPath());
		// With every fading interval at 2, the sequence checked below is one tick in the fading
		// state, then fully shown or gone on the next tick.
		descriptor.getFadingInStyle().setFadingNodesInterval(2);
		descriptor.getFadingOutStyle().setFadingNodesInterval(2);
		descriptor.getFadingInEdgeStyle().setFadingEdgesInterval(2);
		descriptor.getFadingOutEdgeStyle().setFadingEdgesInterval(2);
		DisplayHandler.getInstance().initDisplays();
		// The first entry is the display created above, because setUp emptied the handler.
		Display2DAdapted display = (Display2DAdapted) DisplayHandler.getInstance().getDccactionList().get(0)
				.getDisplay();
		// a was in the list before the displays were initialized, so it is drawn at once with no
		// fading.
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

		// The removal keeps c's item and its edge for one more tick while they fade out, and the
		// following tick removes both.
		list.remove(c);
		schedule.execute();
		assertNotNull("still fading out", display.getVisualItem(c));
		assertNotNull(display.getVisualItem(ac));
		schedule.execute();
		assertNull(display.getVisualItem(c));
		assertNull(display.getVisualItem(ac));

		// Adding c again and removing it after one tick covers a removal in the middle of fading
		// in.
		list.add(c);
		schedule.execute();
		list.remove(c); // while it fades in
		schedule.execute();
		schedule.execute();
		// Every child of every camera layer is checked for c stored under the agent key, so no
		// fading representation of c may survive.
		for (Object layer : display.getCanvas().getCamera().getLayersReference())
			for (Object child : ((PNode) layer).getChildrenReference())
				assertNotSame("nothing of c is left", c, ((PNode) child).getAttribute(FadingStyledDisplayLayer2D.AGENT_KEY));
	}

	/** Draws every node unscaled, so it keeps its size on the screen. */
	public static class UnscaledStyle extends DefaultStyle2D {
		/**
		 * Returning false for every object keeps nodes at their screen size, which the zoom check
		 * later relies on.
		 */
		public boolean isScaled(Object o) {
			return false;
		}
	}

	/**
	 * Changes that reach the layers between their update steps (the settings panel updates and
	 * renders on the Swing thread while the model runs), zoom, and a movie frame of the window.
	 */
	public void testChangesBetweenUpdatesZoomAndMovie() throws Exception {
		ScheduleAdapted schedule = ScheduleAdapted.getInstance();
		NetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		DefaultFiringNode a = new DefaultFiringNode("a"), b = new DefaultFiringNode("b"), c = new DefaultFiringNode("c"),
				d = new DefaultFiringNode("d");
		list.add(a);
		list.add(b);
		NetworkProjection<DefaultFiringNode> projection = new NetworkProjection<DefaultFiringNode>(list, true, "net");
		DefaultDisplayDescriptorAdapted<DefaultFiringNode, DefaultFiringNode> descriptor = DisplayWizardLight
				.createDisplay(projection.getNet(), projection.getContext(), schedule);
		descriptor.addStyle(DefaultFiringNode.class.getCanonicalName(), UnscaledStyle.class.getName());
		descriptor.getFadingOutEdgeStyle().setFadingEdgesInterval(2);
		DisplayHandler.getInstance().initDisplays();
		final Display2DAdapted display = (Display2DAdapted) DisplayHandler.getInstance().getDccactionList().get(0)
				.getDisplay();
		schedule.execute();

		list.add(c);
		list.remove(c); // before the next update
		list.add(d);
		NetworkUtilities.buildDirectedEdge(d, a); // queued before a-b, d not drawn yet
		NetworkUtilities.buildDirectedEdge(a, b);
		RepastEdge<DefaultFiringNode> ab = projection.getNet().getEdge(a, b);
		// invokeAndWait blocks until each fading network layer has updated on the Swing thread, so
		// the update falls between two schedule ticks, as an update from the settings panel would.
		for (final Object layer : display.getCanvas().getCamera().getLayersReference())
			if (layer instanceof FadingNetworkDisplayLayer2D)
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						((FadingNetworkDisplayLayer2D<?>) layer).update(display.getLayoutUpdater());
					}
				});
		schedule.execute();
		schedule.execute();
		// c was added and removed before any update, so it never gets an item.
		assertNull(display.getVisualItem(c));
		assertNotNull("a-b is drawn", display.getVisualItem(ab));

		list.remove(d); // its edge d-a goes too
		list.add(c);
		NetworkUtilities.buildDirectedEdge(c, b);
		c.removeAllEdges(); // c-b was never drawn, c not drawn yet
		a.removeAllOutEdges(); // a-b
		// render runs outside a tick while these changes are still pending.
		display.render();
		schedule.execute();
		schedule.execute();
		// a-b fades out over the edge interval of 2 set above, so it is gone after two ticks.
		assertNull("a-b is gone", display.getVisualItem(ab));

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				display.getCanvas().getCamera().setViewScale(2);
			}
		});
		schedule.execute();
		// With a view scale of 2 and an unscaled style, a's item is scaled by 1/2 = 0.5, which
		// keeps its size on the screen.
		assertEquals(0.5, display.getVisualItem(a).getScale());

		final File movie = File.createTempFile("movie", ".mov");
		movie.deleteOnExit();
		DisplaySurfaceAdapted<DefaultFiringNode, DefaultFiringNode> surface = new DisplaySurfaceAdapted<DefaultFiringNode, DefaultFiringNode>(
				null, "movie") {
			{
				// The instance initializer sets the surface's movieMaker field before display is
				// called, so display writes a frame.
				movieMaker = new MovieMaker(0, 0, 1, movie.getPath(), null);
			}
		};
		surface.display();
		surface.dispose();
		// The frame's file name is the movie path with ".mov" replaced by "-00001.png".
		File frame = new File(movie.getPath().replace(".mov", "-00001.png"));
		frame.deleteOnExit();
		assertEquals("painted", 0xffffffff, ImageIO.read(frame).getRGB(150, 100));
	}

	public void testEdgeLayerNeedsFadingOutStyle() {
		try {
			// Every argument is null, including the fading-out style, so construction must throw
			// IllegalArgumentException; reaching fail() means it did not.
			new FadingNetworkDisplayLayer2D<Object>(null, null, null, null, null, null);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}
