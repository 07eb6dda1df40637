/*
 * Builds and runs a fixed nine-agent directed network model with two network displays, three
 * network measures and file output of gathered data. setup() releases the previous display and
 * schedule and rebuilds the projection, display descriptors and data gathering around a fresh,
 * empty agent list. begin() must follow setup(), because it fills that list, adds the edges,
 * schedules the per-tick work and only then initialises and shows the displays. mainAction() is
 * the repeating step, calling step() on every agent in list order.
 */
package edu.midero.sh.soneta.sample.village;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.ReSoNetAInitializer;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.gui.DisplayWizardLight;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.output.MeasureMapping;
import edu.midero.sh.soneta.output.ReSoNetAOutputDescriptor;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.r31adapted.visualization.DisplaySurfaceAdapted;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;
import edu.midero.sh.soneta.sadapted.data.DefaultDGCActionAdapted;
import edu.midero.sh.soneta.sadapted.data.DefaultDataGathererDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingEdgeStyle2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingStyle2D;
import edu.midero.sh.soneta.visualization.DisplayHandler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.File;
import java.util.HashMap;

import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.scenario.ScenarioUtils;
import repast.simphony.visualization.IDisplay;

import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.engine.SimModelImpl;
import uchicago.src.sim.gui.AbstractGraphLayout;
import uchicago.src.sim.gui.DisplaySurface;

public class VillageModelDirected extends SimModelImpl {

	//Globals
	protected NetworkChangeFiringArrayNodeList<VillageAgent> agentList;

	/**
	 * Replaced on every setup(); the old surface is disposed first so it does not stay registered.
	 */
	protected DisplaySurface displaySurface;

	/**
	 * Comes from ScheduleAdapted.getInstance(); getSchedule() returns null between the reset in
	 * setup() and this reassignment.
	 */
	protected Schedule schedule;

	protected AbstractGraphLayout graphLayout;

	/**
	 * When true, each agent's name gets its number appended, e.g. "Linus(1)".
	 */
	protected boolean displayNumbers = true;

	public VillageModelDirected() {
		super();
	}

	
	@Override
	public void setup() {
		//Release the previous display and schedule before setting up again
		if (displaySurface != null)	displaySurface.dispose();
		displaySurface = null;
		schedule = null;
		// The references are cleared before the request so the old surface and schedule can be
		// reclaimed before new ones are built.
		System.gc();

		//Soneta setup
		ReSoNetAInitializer.setup(this);

		// The same title is used to register the surface with the model.
		displaySurface = new DisplaySurfaceAdapted<VillageAgent, VillageAgent>(this, "Village Model Directed Display");
		registerDisplaySurface("Village Model Directed Display", displaySurface);
		schedule = ScheduleAdapted.getInstance();

		agentList = new NetworkChangeFiringArrayNodeList<VillageAgent>();

		// The name "network-Projection" is repeated as a string key in addNetworkStyle below; both
		// must change together.
		NetworkProjection<VillageAgent> netProjection = new NetworkProjection<VillageAgent>(agentList, true, "network-Projection");
		
		//Display created with DisplayWizardLight
		DefaultDisplayDescriptorAdapted<VillageAgent, VillageAgent> 
			descriptor = DisplayWizardLight.createDisplay(netProjection.getNet(), netProjection.getContext(), (ScheduleAdapted)schedule);
			
		//KK-layout
		descriptor.setName("KK_Layout");
		// Layout and style classes are given as fully qualified strings, so a typo here is not
		// caught by the compiler.
		descriptor.setLayoutClassName("edu.midero.sh.soneta.layout.KKLayoutImproved2D");
		descriptor.setLayoutProjection(netProjection.getNet().getName());  
			
		//BW EdgeStyle
		descriptor.addNetworkStyle("network-Projection", "edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.BWEdgeStyle2D");
		
		// Set before the edited style XML files are registered for the three agent classes.
		ScenarioUtils.setScenarioDir(new File("./"));
			
		//Edited styles per agent type
		descriptor.addStyle(VillageEnvironmentalistAgent.class.getCanonicalName(), "repast.simphony.visualization.editedStyle.EditedStyle2D");
			
		// Each agent class gets its own edited style file, so all three subclasses need an entry
		// to be styled this way.
		descriptor.addEditedStyle(VillageEnvironmentalistAgent.class.getCanonicalName(), "swStyle1.xml");
		
		descriptor.addStyle(VillageMercantilistAgent.class.getCanonicalName(), "repast.simphony.visualization.editedStyle.EditedStyle2D");
			
		descriptor.addEditedStyle(VillageMercantilistAgent.class.getCanonicalName(), "swStyle2.xml");
			
		descriptor.addStyle(VillagePoliticianAgent.class.getCanonicalName(), "repast.simphony.visualization.editedStyle.EditedStyle2D");
		
		descriptor.addEditedStyle(VillagePoliticianAgent.class.getCanonicalName(), "swStyle3.xml");
			
		//Layout is updated at an interval
		descriptor.setLayoutFrequency(IDisplay.LayoutFrequency.AT_INTERVAL);
		
		// With AT_INTERVAL and an interval of 1, the layout is recomputed at every display update.
		descriptor.setLayoutInterval(1);
		
		// Repeats from tick 0 every 1 tick at last priority, after other actions due at the same
		// tick.
		ScheduleParameters schedParams = ScheduleParameters.createRepeating(0, 1, ScheduleParameters.LAST_PRIORITY);
		
		descriptor.setScheduleParameters(schedParams);

		// The schedule is set before the measure calculations are added below.
		NetworkMeasureUtilities.setSchedule(schedule);
		NetworkMeasureUtilities.setPromptForMeasureParameters(true);
		// The three measure keys registered here are the same strings the display lists and the
		// data mapping refer to; an empty HashMap is passed as parameters.
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(netProjection.getNet().getJungNetwork(), "IDCn", new HashMap());
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(netProjection.getNet().getJungNetwork(), "IDCnn", new HashMap());
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(netProjection.getNet().getJungNetwork(), "ODCn", new HashMap());

		descriptor.setDisplayNodeTable(true);
		descriptor.addNetworkToDisplay(netProjection.getNet());
		// These names must match those passed to addMeasureCalculation above.
		descriptor.addNetworkMeasureToDisplay("IDCn");
		descriptor.addNetworkMeasureToDisplay("IDCnn");
		descriptor.addNetworkMeasureToDisplay("ODCn");
			
		descriptor.setHideFilteredNodes(true);
			
		// Fading edges use a 5-tick interval: green for incoming edges, red for outgoing edges;
		// the fading node styles below use the same colours and interval.
		DefaultFadingEdgeStyle2D edgeFadingInStyle = new DefaultFadingEdgeStyle2D();
		edgeFadingInStyle.setFadingEdgesInterval(5);
		edgeFadingInStyle.setPaint(new Color(0,255,0));
		edgeFadingInStyle.setStroke(new BasicStroke(1f)); 
		descriptor.setFadingInEdgeStyle(edgeFadingInStyle);
			
		DefaultFadingEdgeStyle2D edgeFadingOutStyle = new DefaultFadingEdgeStyle2D();
		edgeFadingOutStyle.setFadingEdgesInterval(5);
		edgeFadingOutStyle.setPaint(new Color(255,0,0));
		descriptor.setFadingOutEdgeStyle(edgeFadingOutStyle);
			
		DefaultFadingStyle2D fadingInStyle = new DefaultFadingStyle2D();
		fadingInStyle.setFadingNodesInterval(5);
		fadingInStyle.setPaint(new Color(0,255,0));
		descriptor.setFadingInStyle(fadingInStyle);
			
		DefaultFadingStyle2D fadingOutStyle = new DefaultFadingStyle2D();
		fadingOutStyle.setFadingNodesInterval(5);
		fadingOutStyle.setPaint(new Color(255,0,0));

		descriptor.setFadingOutStyle(fadingOutStyle);
			
		//Second display based on the first one, with another layout
		DefaultDisplayDescriptorAdapted<VillageAgent, VillageAgent> 
		descriptor2 = DisplayWizardLight.createDisplay(netProjection.getNet(), netProjection.getContext(), (ScheduleAdapted)schedule);
		
		// descriptor2 takes over descriptor's settings, then gets its own layout and name.
		descriptor2.set(descriptor);
		
		descriptor2.setLayoutClassName("edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.FRLayout2D_Fixed");
		
		descriptor2.setLayoutClassName("edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.ISOMLayout2D_Fixed");
		
		descriptor2.setName("ISOM-Layout");
		
		//Data gathering
		
		DefaultDataGathererDescriptorAdapted<NetworkMeasureSupport> dataSetDescriptor = new DefaultDataGathererDescriptorAdapted<NetworkMeasureSupport>(DefaultContextAdapted.getContext(agentList));
		
		ReSoNetAOutputDescriptor outputDescriptor = new ReSoNetAOutputDescriptor();		
		
		
		dataSetDescriptor.setAgentClass(VillageAgent.class);
		
		// The "Indegree" column is filled from the "IDCn" measure computed on the projection's
		// JUNG network.
		dataSetDescriptor.addMapping("Indegree", new MeasureMapping(netProjection.getNet().getJungNetwork(), new NetworkMeasureUtilities.MeasureDescription("IDCn")));
		
		dataSetDescriptor.setDataSetId("TestDataSet");
		dataSetDescriptor.setName("Network Measures");
		// Starts at tick 1 and repeats every tick at last priority; the final 0 is the duration.
		dataSetDescriptor.setScheduleParameters(ScheduleParameters.createRepeating(1, 1, ScheduleParameters.LAST_PRIORITY, 0));
		
		
		
		// If toString cannot be looked up, the stack trace is printed and setup continues without
		// an agent description.
		try {
			dataSetDescriptor.setAgentDescription(VillageAgent.class.getMethod("toString"));
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		outputDescriptor.setFileName("OutputTest.txt");
		outputDescriptor.setAppendToFile(false);
		// With append off and the time inserted, each run writes a separately named file whose
		// timestamp follows the pattern below.
		outputDescriptor.setInsertTimeToFileName(true);
		outputDescriptor.setDateFormat("yyyy-MM-dd-HH-mm-ss");
		outputDescriptor.setWriteHeader(true);
		outputDescriptor.setDelimiter(",");
		outputDescriptor.setMaxFractionDigists(3);
		
		//Optional
		outputDescriptor.setDescriptionMethod("getDataSetDescription");
		// The description method is found by name on this provider, so renaming
		// getDataSetDescription breaks it without a compile error.
		outputDescriptor.setDescriptionProvider(this);
		
		DefaultDGCActionAdapted<NetworkMeasureSupport> ddgdaction = new DefaultDGCActionAdapted<NetworkMeasureSupport>(dataSetDescriptor, 
				outputDescriptor, this);
		
		// init() is called only after both descriptors are fully configured.
		ddgdaction.init();
			
	}

	@Override
	public void begin() {
		// Agents and edges exist before anything is scheduled or displayed.
		buildModel();
		// Scheduled once, at tick 1.
		schedule.scheduleActionAt(1, displaySurface, "updateDisplay");
		buildSchedule();	
		// Displays are initialised after the schedule holds the main action.
		DisplayHandler.getInstance().initDisplays();
		displaySurface.display();	
	}

	private void buildSchedule() {
		// Runs mainAction from tick 0 onward, repeating every tick.
		schedule.scheduleActionBeginning(0, this, "mainAction");
	}

	private void buildModel() {

		
		VillageAgent linus = new VillageEnvironmentalistAgent("Linus" + (displayNumbers ? "(1)" : ""));
		
		VillageAgent frederik = new VillageEnvironmentalistAgent("Frederik" + (displayNumbers ? "(2)" : ""));
		
		VillageAgent mara = new VillageEnvironmentalistAgent("Mara" + (displayNumbers ? "(3)" : ""));
	
		VillageAgent roland = new VillageMercantilistAgent("Roland" + (displayNumbers ? "(4)" : ""));
		
		VillageAgent george = new VillageMercantilistAgent("George" + (displayNumbers ? "(5)" : ""));
		
		VillageAgent sarah = new VillageMercantilistAgent("Sarah" + (displayNumbers ? "(6)" : ""));
	
		VillageAgent maria = new VillagePoliticianAgent("Maria" + (displayNumbers ? "(7)" : ""));
		
		VillageAgent anna = new VillagePoliticianAgent("Anna" + (displayNumbers ? "(8)" : ""));
		
		VillageAgent john = new VillagePoliticianAgent("John" + (displayNumbers ? "(9)" : ""));
		
		// Agents go into the list group by group (environmentalists, mercantilists, politicians),
		// which is the order mainAction steps them in; all are added before any edge is built.
		for (VillageAgent agent : new VillageAgent[] {linus, frederik, mara}) agentList.addVertexIncledges(agent);
		for (VillageAgent agent : new VillageAgent[] {roland, george, sarah}) agentList.addVertexIncledges(agent);
		for (VillageAgent agent : new VillageAgent[] {maria, anna, john}) agentList.addVertexIncledges(agent);

	//Politicians
	NetworkUtilities.buildMutualEdge(maria, john);
	// Twelve edge calls follow: three inside each group, then three that bridge groups, two of
	// them starting from anna.
	NetworkUtilities.buildMutualEdge(maria, anna);
	NetworkUtilities.buildDirectedEdge(john, anna);

	//Environmentalists
	NetworkUtilities.buildMutualEdge(linus, mara);
	NetworkUtilities.buildMutualEdge(mara, frederik);
	NetworkUtilities.buildDirectedEdge(linus, frederik);

	//Mercantilists
	NetworkUtilities.buildMutualEdge(roland, george);
	NetworkUtilities.buildDirectedEdge(roland, sarah);
	NetworkUtilities.buildDirectedEdge(sarah, george);

	//Some bridges
	NetworkUtilities.buildMutualEdge(linus, sarah);
	NetworkUtilities.buildDirectedEdge(anna, frederik);
	NetworkUtilities.buildDirectedEdge(anna, roland);
}

		
	//This method will be invoked by the associated DGCAction as a String that provides a description for the data set
	public String  getDataSetDescription()
	{
		// Returned through the output descriptor's description method setting, which names this
		// method.
		return "This is a test for providing description to the data set\n" +
		"For instance, this string could contain parameters stored in an XML-structure.";
	}
	
	public void mainAction() {

		// Iterates the shared agentList that setup() created and buildModel() filled.
		for (VillageAgent agent : agentList) agent.step();

	}

	public String[] getInitParam() {

		// An empty array: the model exposes no initial parameters.
		return new String[0];

	}

	public String getName() {
		return "Village Model";
	}

	@Override
	public Schedule getSchedule() {
		return schedule;
	}

	public static void main(String[] args) {
		SimInit init = new SimInit();
		VillageModelDirected model = new VillageModelDirected();
		// Loads the model with no parameter file and batch mode off, so the GUI controls the run.
		init.loadModel(model, "", false);
	}
	
}
