/*
 * Builds a seven-node network, wires it first as a ring and later as a star, and shows it in two
 * displays that use different layouts. setup must run before begin, because begin uses the node
 * list, schedule and display surface that setup creates. setup also attaches a recorder and a
 * network projection to the node list and configures the display descriptors. begin adds the
 * nodes, wires the first ring, schedules the rewiring steps and display updates, and opens the
 * display.
 */
package edu.midero.sh.soneta.sample.netpatterns;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.ReSoNetAInitializer;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.gui.DisplayWizardLight;
import edu.midero.sh.soneta.help.NetworkRecorder;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.r31adapted.visualization.DisplaySurfaceAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.visualization.DisplayHandler;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import repast.simphony.visualization.engine.DisplayDescriptor;

import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.engine.SimModelImpl;
import uchicago.src.sim.gui.AbstractGraphLayout;
import uchicago.src.sim.gui.DisplaySurface;

public class NetworkPatternModel extends SimModelImpl {
	protected NetworkChangeFiringArrayNodeList<DefaultFiringNode> agentList;
	
	protected DisplaySurface displaySurface;
	
	protected Schedule schedule;
	
	protected AbstractGraphLayout graphLayout;

	public NetworkPatternModel() {}
	
	/**
	 * Creates exactly seven nodes. The order in which they are added sets the ring order in
	 * buildCircle and makes the first node the hub in buildStar.
	 */
	private void buildModel() {
		DefaultFiringNode one = new DefaultFiringNode();
		agentList.add(one);
		DefaultFiringNode two = new DefaultFiringNode();
		agentList.add(two);
		DefaultFiringNode three = new DefaultFiringNode();
		agentList.add(three);
		DefaultFiringNode four = new DefaultFiringNode();
		agentList.add(four);
		DefaultFiringNode five = new DefaultFiringNode();
		agentList.add(five);
		DefaultFiringNode six = new DefaultFiringNode();
		agentList.add(six);
		DefaultFiringNode seven = new DefaultFiringNode();
		agentList.add(seven);
	}
	
	/**
	 * Clears edges in both directions for every node, so that later wiring starts from an empty
	 * edge set.
	 */
	private void clearEdges() {
		for (DefaultFiringNode node : agentList) {
			node.clearInEdges();
			node.clearOutEdges();
		}
	}
	
	/**
	 * Links each node to the next one in list order and then the last back to the first; seven
	 * nodes give seven mutual links. It clears no edges first, so at tick 1 it runs on nodes that
	 * already carry the ring built in begin. An empty list throws NoSuchElementException at the
	 * first next call, and a single node is linked to itself.
	 */
	public void buildCircle() {
		Iterator<DefaultFiringNode> iter = agentList.iterator();
		DefaultFiringNode first, previous;
		first = previous = iter.next();
		while (iter.hasNext()) {
			DefaultFiringNode next = iter.next();
			NetworkUtilities.buildMutualEdge(previous, next);
			previous = next;
		}
		NetworkUtilities.buildMutualEdge(previous, first);
	}
	
	/**
	 * Links the first node to every other node; seven nodes give six mutual links. The earlier
	 * clearEdges call removes the ring, so only the star remains.
	 */
	public void buildStar() {
		clearEdges();
		Iterator<DefaultFiringNode> iter = agentList.iterator();
		DefaultFiringNode first = iter.next();
		while (iter.hasNext()) {
			DefaultFiringNode next = iter.next();
			NetworkUtilities.buildMutualEdge(first, next);
		}
	}

	@Override
	public void begin() {
		buildModel();
		buildCircle();
		          	
		// The ring is wired again at tick 1 and replaced by the star at tick 5.
		schedule.scheduleActionAt(1, this, "buildCircle");
        schedule.scheduleActionAt(5, this, "buildStar");
        schedule.scheduleActionAt(1, displaySurface, "updateDisplay");

        // To properly init the displays - makes events available to the visualization plugins
        DisplayHandler.getInstance().initDisplays();

        displaySurface.display();
    }
    	
	
	@Override
	public String[] getInitParam() {
		// Returns an empty array, so the model exposes no parameters.
		return new String[0];
	}

	@Override
	public String getName() {
		return "Network Patterns";
	}

	@Override
	public Schedule getSchedule() {
		return schedule;
	}

	@Override
	public void setup() {
		// Dispose of the previous display and schedule
		if (displaySurface != null)
			displaySurface.dispose();
		displaySurface = null;
    	schedule = null;

		// Run the garbage collector to free all unreachable objects
		System.gc();

		// Set up ReSoNetA
        ReSoNetAInitializer.setup(this);

		// Create the display surface
        displaySurface = new DisplaySurfaceAdapted<DefaultFiringNode, DefaultFiringNode>(this, "Network Patterns");
        registerDisplaySurface("Network Patterns Directed Display", displaySurface);

		// Create the schedule
        schedule = ScheduleAdapted.getInstance();
        
	    agentList = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();

	    try {
			// Records the network activity to netact.txt in the working directory. An IOException
			// is only printed, and the model then runs without a recorder.
			new NetworkRecorder<DefaultFiringNode>(new File("netact.txt"), agentList, schedule);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
	    // The network name passed here must match the one given to addNetworkStyle below, or the
	    // edge style is not applied to this network.
	    NetworkProjection<DefaultFiringNode> netProjection = new NetworkProjection<DefaultFiringNode>(agentList, true, "network-Projection");

        DefaultDisplayDescriptorAdapted<DefaultFiringNode, DefaultFiringNode> descriptor = DisplayWizardLight.createDisplay(netProjection.getNet(), netProjection.getContext(), (ScheduleAdapted) schedule);
        descriptor.setName("KK_Layout");
        
        // Initialization for the two layout algorithms, KK and FR
        descriptor.setDisplayType(DisplayDescriptor.DisplayType.TWO_D);
        descriptor.setLayoutClassName("edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.KKLayout2D_Fixed");
        descriptor.setLayoutProjection(netProjection.getNet().getName());
        
        // Styling of nodes
        descriptor.addStyle(DefaultFiringNode.class.getCanonicalName(), "repast.simphony.visualization.visualization2D.style.DefaultStyle2D");
        // Styling of edges
        descriptor.addNetworkStyle("network-Projection", "repast.simphony.visualization.visualization2D.style.DefaultEdgeStyle2D");

        // Sets the fade-in and fade-out intervals for edges and nodes to 2 on the descriptor's
        // existing fading styles.
        descriptor.getFadingInEdgeStyle().setFadingEdgesInterval(2);
        descriptor.getFadingOutEdgeStyle().setFadingEdgesInterval(2);
        descriptor.getFadingInStyle().setFadingNodesInterval(2);
        descriptor.getFadingOutStyle().setFadingNodesInterval(2);

        DefaultDisplayDescriptorAdapted<DefaultFiringNode, DefaultFiringNode> descriptor2 = DisplayWizardLight.createDisplay(netProjection.getNet(), netProjection.getContext(), (ScheduleAdapted) schedule);
        // Copies every setting of the first descriptor, so it must come after that descriptor is
        // fully configured. Only the layout class and the name are then overridden.
        descriptor2.set(descriptor);
        descriptor2.setLayoutClassName("edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.FRLayout2D_Fixed");
        descriptor2.setName("FR-Layout");
	}

	public static void main(String[] args) {
		SimInit init = new SimInit();
		
		NetworkPatternModel model = new NetworkPatternModel();
			
		init.loadModel(model, "", false);
	}
}
