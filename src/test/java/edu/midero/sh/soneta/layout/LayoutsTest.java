/*
 * Runs each named 2D layout over a display built by DisplayWizardLight on a four-node undirected
 * path. For every node it checks that the stored location matches the drawn item's centre, that no
 * two nodes share a place, and that no two layouts give the same placing. Ranked nodes carry an
 * int rank that OrderedCircleLayout2D orders by through compareWithVertex. The other tests check
 * exact circle positions and that ISOMLayout2D_Fixed keeps its accuracy. DisplayHandler is one
 * shared instance, so it is reset before each layout and after each test.
 */
package edu.midero.sh.soneta.layout;

import edu.umd.cs.piccolo.PNode;
import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.gui.DisplayWizardLight;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.layout.algorithms.ISOMLayoutImproved;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.ISOMLayout2D_Fixed;
import edu.midero.sh.soneta.visualization.DisplayHandler;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

/**
 * Every layout class named in the code places the nodes of a display, each its own way.
 */
public class LayoutsTest extends TestCase {

	/**
	 * compareWithVertex compares the other rank with this one, the reverse of natural order. For
	 * this rank 2 against rank 0 it gives Integer.compare(0, 2) = -1. It casts its argument, so
	 * only Ranked vertices may be compared.
	 */
	static class Ranked extends DefaultFiringNode implements SortableVertex {
		int rank;

		Ranked(int rank) {
			this.rank = rank;
		}

		public int compareWithVertex(SortableVertex v) {
			return Integer.compare(((Ranked) v).rank, rank);
		}
	}

	protected void tearDown() {
		DisplayHandler.getInstance().reset();
	}

	public void testEachLayoutPlacesTheNodes() {
		String[] layouts = { "repast.simphony.visualization.visualization2D.layout.CircleLayout2D",
				"edu.midero.sh.soneta.layout.OrderedCircleLayout2D",
				"edu.midero.sh.soneta.layout.KKLayoutImproved2D",
				"edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.KKLayout2D_Fixed",
				"edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.FRLayout2D_Fixed",
				"edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.ISOMLayout2D_Fixed" };
		NetworkChangeFiringArrayNodeList<Ranked> list = new NetworkChangeFiringArrayNodeList<Ranked>();
		// Ranks are out of list order, and the edges join list neighbours, giving the path
		// 2-0-3-1.
		Ranked[] nodes = { new Ranked(2), new Ranked(0), new Ranked(3), new Ranked(1) };
		for (int i = 0; i < nodes.length; i++) {
			list.add(nodes[i]);
			if (i > 0)
				NetworkUtilities.buildUndirectedEdge(nodes[i - 1], nodes[i]);
		}
		NetworkProjection<Ranked> projection = new NetworkProjection<Ranked>(list, false, "net");
		Set<List<Point2D>> placings = new HashSet<List<Point2D>>();
		for (String layout : layouts) {
			// Each layout gets a fresh handler, so display 0 is always the one just created.
			DisplayHandler.getInstance().reset();
			DisplayWizardLight.createDisplay(projection.getNet(), projection.getContext(), ScheduleAdapted.getInstance())
					.setLayoutClassName(layout);
			DisplayHandler.getInstance().initDisplays();
			Display2DAdapted display = (Display2DAdapted) DisplayHandler.getInstance().getDccactionList().get(0)
					.getDisplay();
			List<Point2D> placing = new ArrayList<Point2D>();
			for (Ranked node : nodes) {
				PNode item = display.getVisualItem(node);
				// The item's centre is mapped into its parent's coordinates to be comparable with
				// the layout's location.
				Point2D centre = item.localToParent(item.getBounds().getCenter2D());
				float[] location = display.getLayout().getLocation(node);
				assertEquals(layout, location[0], centre.getX(), 0.01);
				assertEquals(layout, location[1], centre.getY(), 0.01);
				assertFalse(layout, placing.contains(centre));
				placing.add(centre);
			}
			placings.add(placing);
			if (layout.endsWith("OrderedCircleLayout2D")) {
				// compareWithVertex order round the circle of radius 180 about (400, 200)
				assertEquals(new Point2D.Double(580, 200), placing.get(2));
				// Rank 3 sits at (400 + 180, 200) and rank 2 at (400, 200 + 180), a quarter turn
				// on.
				assertEquals(400, placing.get(0).getX(), 0.01);
				assertEquals(380, placing.get(0).getY(), 0.01);
			}
		}
		// Placings is a set of lists, so two layouts giving equal placings would collapse into one
		// entry and fail this count.
		assertEquals("each layout places the nodes its own way", layouts.length, placings.size());
	}

	public void testOrderedCircleFromNoVerticesToTiedRanks() {
		NetworkChangeFiringArrayNodeList<Ranked> list = new NetworkChangeFiringArrayNodeList<Ranked>();
		OrderedCircleLayout2D<Ranked> layout = new OrderedCircleLayout2D<Ranked>();
		// The projection is set while the network is still empty; update must then place vertices
		// that arrived later.
		layout.setProjection(new NetworkProjection<Ranked>(list, false, "net").getNet());
		Ranked[] nodes = { new Ranked(1), new Ranked(0), new Ranked(1) };
		for (Ranked node : nodes)
			list.add(node);
		layout.update();
		// the lowest rank comes last of three round the circle, the two tied ones take the other places
		assertEquals(310, layout.getLocation(nodes[1])[0], 0.01);
		assertEquals(44.12, layout.getLocation(nodes[1])[1], 0.01);
		// Only the tied pair's x sum is checked, so either tied node may take either place.
		assertEquals(890, layout.getLocation(nodes[0])[0] + layout.getLocation(nodes[2])[0], 0.01);
	}

	public void testIsomAccuracyIsKeptForTheRebuild() {
		// The local subclass reaches the protected inner layout, resets it and asks whether it is
		// done.
		class Isom extends ISOMLayout2D_Fixed<Ranked> {
			boolean doneOnReset() {
				((ISOMLayoutImproved<?, ?>) layout).reset();
				return ((ISOMLayoutImproved<?, ?>) layout).done();
			}
		}
		Isom layout = new Isom();
		// Accuracy is set before setProjection rebuilds the inner layout. With accuracy 1 kept,
		// the rebuilt layout must report done right after a reset.
		layout.setAccuracy(1);
		layout.setProjection(new NetworkProjection<Ranked>(new NetworkChangeFiringArrayNodeList<Ranked>(), false, "net").getNet());
		assertEquals(1, layout.getAccuracy());
		assertTrue("the rebuilt layout stops at the set epoch", layout.doneOnReset());
	}
}
