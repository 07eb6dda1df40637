/*
 * Sets up and runs a Repast-3-style simulation of a small village social network shown in two
 * network displays. setup() discards any previous display and creates a fresh display surface, the
 * shared schedule, the agent list wrapped in a network projection, and two display descriptors (KK
 * and FR layouts) carrying per-class node styles, two network measures and fading styles. begin()
 * must follow setup(), since it uses the schedule, surface and list created there. It fills the
 * network with nine agents in three groups plus cross-group links, schedules a display update and
 * the per-tick mainAction, then initialises and shows the displays.
 */
package edu.midero.sh.soneta.sample.village;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.gui.DisplayWizardLight;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.r31adapted.visualization.DisplaySurfaceAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingEdgeStyle2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingStyle2D;
import edu.midero.sh.soneta.visualization.DisplayHandler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.File;
import java.util.HashMap;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import repast.simphony.scenario.ScenarioUtils;
import repast.simphony.visualization.engine.DisplayDescriptor;

import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.engine.SimModelImpl;
import uchicago.src.sim.gui.AbstractGraphLayout;
import uchicago.src.sim.gui.DisplaySurface;

public class VillageModel extends SimModelImpl {
	/**
	 * Created anew in each setup(); buildModel adds every agent here and mainAction steps each one
	 * per tick.
	 */
	protected NetworkChangeFiringArrayNodeList<VillageAgent> agentList;
	protected DisplaySurface displaySurface;
	protected Schedule schedule;
	protected AbstractGraphLayout graphLayout;

	/**
	 * When true, each name gets its creation number, e.g. "Linus(1)" up to "John(9)"; when false,
	 * names are bare, e.g. "Linus".
	 */
	protected boolean displayNumbers = true;

	@Override
	public void setup() {

		// A rerun of setup() disposes the previous display before building a new one.
		if (displaySurface != null) {
			displaySurface.dispose();
		}

		// Both references are cleared before System.gc() so the old display and schedule can be
		// collected.
		displaySurface = null;
		schedule = null;
		System.gc();

		// A look-and-feel failure only prints its stack trace, and setup carries on with the
		// current look and feel.
		try {
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		} catch (UnsupportedLookAndFeelException e1) {
			e1.printStackTrace();
		}

		displaySurface = new DisplaySurfaceAdapted(this, "Village Model Display");
		registerDisplaySurface("Main Display", displaySurface);

		// The ScheduleAdapted instance is what lets schedule be cast back to ScheduleAdapted when
		// the displays are created below.
		schedule = ScheduleAdapted.getInstance();

		agentList = new NetworkChangeFiringArrayNodeList<VillageAgent>();
		// The projection name "network-Projection" must match the key used in addNetworkStyle
		// below.
		NetworkProjection<VillageAgent> netProjection = new NetworkProjection<VillageAgent>(
				agentList, false, "network-Projection");

		// First display: a 2D KK layout over the projection network, with the black-white edge
		// style bound by the projection name.
		DefaultDisplayDescriptorAdapted descriptor = DisplayWizardLight.createDisplay(netProjection.getNet(),
				netProjection.getContext(), (ScheduleAdapted) schedule);
		descriptor.setName("KK_Layout");
		descriptor.setDisplayType(DisplayDescriptor.DisplayType.TWO_D);
		descriptor.setLayoutClassName("edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.KKLayout2D_Fixed");
		descriptor.setLayoutProjection(netProjection.getNet().getName());
		descriptor.addNetworkStyle("network-Projection",
				"edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.BWEdgeStyle2D");

		// Sets the working directory as scenario directory before the edited styles naming swStyle
		// files are registered.
		ScenarioUtils.setScenarioDir(new File("./"));
		// Styles are keyed by canonical class name, so each node gets the style file for its
		// runtime class: swStyle1 for environmentalists, swStyle2 for mercantilists, swStyle3 for
		// politicians.
		descriptor.addStyle(VillageEnvironmentalistAgent.class.getCanonicalName(),
				"repast.simphony.visualization.editedStyle.EditedStyle2D");
		descriptor.addEditedStyle(VillageEnvironmentalistAgent.class.getCanonicalName(), "swStyle1.xml");
		descriptor.addStyle(VillageMercantilistAgent.class.getCanonicalName(),
				"repast.simphony.visualization.editedStyle.EditedStyle2D");
		descriptor.addEditedStyle(VillageMercantilistAgent.class.getCanonicalName(), "swStyle2.xml");
		descriptor.addStyle(VillagePoliticianAgent.class.getCanonicalName(),
				"repast.simphony.visualization.editedStyle.EditedStyle2D");
		descriptor.addEditedStyle(VillagePoliticianAgent.class.getCanonicalName(), "swStyle3.xml");

		// The measure utilities get the schedule before any measure is registered; the names
		// "IDCn" and "IDCnn" must match those added to the display below.
		NetworkMeasureUtilities.setSchedule(schedule);
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(netProjection.getNet().getJungNetwork(), "IDCn",
				new HashMap());
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(netProjection.getNet().getJungNetwork(), "IDCnn",
				new HashMap());

		descriptor.setDisplayNodeTable(true);
		descriptor.addNetworkToDisplay(netProjection.getNet());
		descriptor.addNetworkMeasureToDisplay("IDCn");
		descriptor.addNetworkMeasureToDisplay("IDCnn");

		// Appearing edges are drawn green and disappearing ones red, each for an interval of 5;
		// only the fading-in style sets a stroke.
		DefaultFadingEdgeStyle2D edgeFadingInStyle = new DefaultFadingEdgeStyle2D();
		edgeFadingInStyle.setFadingEdgesInterval(5);
		edgeFadingInStyle.setPaint(new Color(0, 255, 0));
		edgeFadingInStyle.setStroke(new BasicStroke(1f));
		descriptor.setFadingInEdgeStyle(edgeFadingInStyle);

		DefaultFadingEdgeStyle2D edgeFadingOutStyle = new DefaultFadingEdgeStyle2D();
		edgeFadingOutStyle.setFadingEdgesInterval(5);
		edgeFadingOutStyle.setPaint(new Color(255, 0, 0));
		descriptor.setFadingOutEdgeStyle(edgeFadingOutStyle);

		// Nodes fade the same way as edges: green on entry, red on exit, interval 5.
		DefaultFadingStyle2D fadingInStyle = new DefaultFadingStyle2D();
		fadingInStyle.setFadingNodesInterval(5);
		fadingInStyle.setPaint(new Color(0, 255, 0));
		descriptor.setFadingInStyle(fadingInStyle);

		DefaultFadingStyle2D fadingOutStyle = new DefaultFadingStyle2D();
		fadingOutStyle.setFadingNodesInterval(5);
		fadingOutStyle.setPaint(new Color(255, 0, 0));
		descriptor.setFadingOutStyle(fadingOutStyle);

		// second display: copies the settings of the first one, but uses an FR layout
		DefaultDisplayDescriptorAdapted descriptor2 = DisplayWizardLight.createDisplay(netProjection.getNet(),
				netProjection.getContext(), (ScheduleAdapted) schedule);
		// The copy must come before the layout and name are set, or set(descriptor) would
		// overwrite them with the KK values.
		descriptor2.set(descriptor);
		descriptor2.setLayoutClassName("edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.FRLayout2D_Fixed");
		descriptor2.setName("FR-Layout");

	} // setup()

	@Override
	public void begin() {

		// The network is populated before the displays are initialised further down.
		buildModel();

		// have the GUI do its things
		schedule.scheduleActionAt(1, displaySurface, "updateDisplay");

		// Display update is scheduled at tick 1; mainAction is registered from tick 0.
		buildSchedule();

		DisplayHandler.getInstance().initDisplays();

		// display the GUI
		displaySurface.display();
	}

	/**
	 * Repast calls mainAction by name at the beginning of every tick from 0, so renaming it breaks
	 * the schedule.
	 */
	private void buildSchedule() { // schedule the things to do each tick
		schedule.scheduleActionBeginning(0, this, "mainAction");
	}

	/**
	 * Each group's agents are added to agentList before buildGroup is called on that group's
	 * array.
	 */
	private void buildModel() {

		// creates 3 groups of 3 agents each (environmentalists, mercantilists, politicians)

		// add agents to model and categorize them to allegiances

		VillageAgent Linus = new VillageEnvironmentalistAgent("Linus" + ((displayNumbers) ? "(1)" : ""));
		VillageAgent Frederik = new VillageEnvironmentalistAgent("Frederik" + ((displayNumbers) ? "(2)" : ""));
		VillageAgent Mara = new VillageEnvironmentalistAgent("Mara" + ((displayNumbers) ? "(3)" : ""));

		VillageAgent Roland = new VillageMercantilistAgent("Roland" + ((displayNumbers) ? "(4)" : ""));
		VillageAgent George = new VillageMercantilistAgent("George" + ((displayNumbers) ? "(5)" : ""));
		VillageAgent Sarah = new VillageMercantilistAgent("Sarah" + ((displayNumbers) ? "(6)" : ""));

		VillageAgent Maria = new VillagePoliticianAgent("Maria" + ((displayNumbers) ? "(7)" : ""));
		VillageAgent Anna = new VillagePoliticianAgent("Anna" + ((displayNumbers) ? "(8)" : ""));
		VillageAgent John = new VillagePoliticianAgent("John" + ((displayNumbers) ? "(9)" : ""));

		// add agents to the network and connect each group internally

		// Environmentalists
		VillageAgent[] environmentalists = new VillageAgent[] { Linus, Frederik, Mara };
		for (VillageAgent a : environmentalists) {
			agentList.addVertexIncledges(a);
		}
		NetworkUtilities.buildGroup(environmentalists);

		// Mercantilists
		VillageAgent[] mercantilists = new VillageAgent[] { Roland, George, Sarah };
		for (VillageAgent a : mercantilists) {
			agentList.addVertexIncledges(a);
		}
		NetworkUtilities.buildGroup(mercantilists);

		// Politicians
		VillageAgent[] politicians = new VillageAgent[] { Maria, Anna, John };
		for (VillageAgent a : politicians) {
			agentList.addVertexIncledges(a);
		}
		NetworkUtilities.buildGroup(politicians);
		
		// links between the groups
		NetworkUtilities.buildUndirectedEdge(Roland, Linus);
		// Together with the Roland–Linus edge above, these links make Roland, Linus and Anna a
		// triangle spanning all three groups, and add Maria–Mara between politicians and
		// environmentalists; Frederik, George, Sarah and John get no cross-group link.
		NetworkUtilities.buildUndirectedEdge(Maria, Mara);
		NetworkUtilities.buildUndirectedEdge(Linus, Anna);
		NetworkUtilities.buildUndirectedEdge(Anna, Roland);

	} //buildModel()

	/**
	 * Runs once per tick; VillageAgent.step() is empty and neither shown subclass overrides it, so
	 * their agents change nothing per tick.
	 */
	public void mainAction() {
		for (VillageAgent a : agentList) {
			a.step();
		}

	}// mainAction()

	@Override
	public String[] getInitParam() {
		// No init parameters, so the controller offers no model parameters to edit.
		return new String[0];
	}

	@Override
	public String getName() {
		return "Village Model";
	}

	@Override
	public Schedule getSchedule() {
		// Returns null until setup() has run.
		return schedule;
	}

	public static void main(String[] args) {
		SimInit init = new SimInit();
		VillageModel model = new VillageModel();
		// Loads the model in non-batch mode, so the interactive controller drives setup() and
		// begin().
		init.loadModel(model, "", false);
	}

}// VillageModel
