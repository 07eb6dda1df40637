package edu.midero.sh.soneta.sample.davidsen2002;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.ReSoNetAInitializer;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.gui.DisplayWizardLight;
import edu.midero.sh.soneta.help.NetworkRecorder;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.r31adapted.visualization.DisplaySurfaceAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingEdgeStyle2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingStyle2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.FadingStyle2D;
import edu.midero.sh.soneta.visualization.DisplayHandler;

import java.awt.BasicStroke;
import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import repast.simphony.random.RandomHelper;
import repast.simphony.scenario.ScenarioUtils;
import repast.simphony.visualization.IDisplay;
import repast.simphony.visualization.engine.DisplayDescriptor;

import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.engine.SimModelImpl;
import uchicago.src.sim.gui.DisplaySurface;
import uchicago.src.sim.network.DefaultEdge;
import uchicago.src.sim.util.Random;

/**
 * Implementation of the acquaintance network model of Davidsen (2002)
 */
public class DavidsenNetwork extends SimModelImpl {
	/**
	 * Number of agents. Replacement keeps the count fixed. It must be at least 3: with one agent
	 * the assertion in buildModel fails, and with two no target other than the initiator and its
	 * acquaintance can ever be drawn.
	 */
	private int networkSize = 20;
	
	private NetworkChangeFiringArrayNodeList<DavidsenAgent> agents;

	/** Probability that an initially generated edge in the chain is present */
	private double initialEdgeProb               = 1d;
	
	/** Probability to remove an agent and create a new one at each tick */
	private double probRemove                    = 0.1d;
	
	private DisplaySurface surface;

	private Schedule schedule;
	
	private NetworkProjection<DavidsenAgent> netProjection;
	
	/**
	 * Creates the model
	 */
	private void buildModel() {
		// The first agent has no predecessor. Every later one is offered a link to the agent
		// created just before it, e.g. 20 agents with initialEdgeProb 1 give a path of 19 links.
		DavidsenAgent firstAgent = new DavidsenAgent();
		agents.add(firstAgent);
		
		DavidsenAgent prev = firstAgent;
		DavidsenAgent agent = null;
		for (int i = 0; i < networkSize - 1; i++) {
			agent = new DavidsenAgent();
			agents.add(agent);
			
			if (RandomHelper.nextDouble() < initialEdgeProb)
				addEdge(prev, agent);
			
			prev = agent;
		}
		// Holds only if the loop ran at least once, i.e. networkSize is at least 2.
		assert agent != null;
	}
	
	/**
	 * An acquaintance is stored as two directed edges, one each way, so out-degree equals the
	 * number of acquaintances and either agent can later act as initiator.
	 */
	private void addEdge(DavidsenAgent prev, DavidsenAgent agent) {
		DefaultEdge edge = new DefaultEdge(prev, agent);
		prev.addOutEdge(edge);
		agent.addInEdge(edge);

		edge = new DefaultEdge(agent, prev);
		agent.addOutEdge(edge);
		prev.addInEdge(edge);
	}
	
	/**
	 * Adds schedule actions to the model
	 */
	private void buildSchedule() {
		// mainAction runs on every tick from tick 1 onward.
		schedule.scheduleActionBeginning(1d, this, "mainAction");
	}
	
	/**
	 * Constitutes the main action. Steps:
	 * <ol>
	 * 	<li>Build a connection between two agents</li>
	 *  <li>With probability probRemove replace a random agent by a new one</li>
	 * </ol>
	 */
	public void mainAction() {
		buildAcquaintance();
		// Replacement follows acquaintance building, so a new agent never takes part in the tick
		// it was created in.
		if (RandomHelper.nextDouble() <= probRemove)
			removeAddNodes();
		surface.updateDisplay();
	}
	
	/**
	 * Gets a random node from the list of all available agents
	 * 
     * Use with caution! Requires iterating over the list up to the chosen position! 
	 * @return the chosen agent
	 */
	private DavidsenAgent chooseRandNode() {
		DavidsenAgent agent = null;
		Iterator<DavidsenAgent> iter = agents.iterator();
		int random = RandomHelper.nextIntFromTo(1, agents.size());
		for (int i = 0; i < random; i++)
			if (iter.hasNext()) 
				agent = iter.next();
			else
				assert false : "Iterator doesn't return as many elements as size() returns!";
		return agent;
	}
	
	/**
	 * Process the "build acquaintance" action
	 */
	private void buildAcquaintance() {
		DavidsenAgent initiator = chooseRandNode();
		assert initiator != null : "Initiator of acquaintance building is null!";
		// With zero or one acquaintance the initiator links to a random other agent; with two or
		// more it closes a triangle among its acquaintances.
		if (initiator.getOutDegree() < 2) {
			// Initiator has at most one acquaintance
			Iterator<DavidsenAgent> iterator = initiator.getToNodes().iterator();
			DavidsenAgent acquaintance = iterator.hasNext() ? iterator.next() : null;
			DavidsenAgent target;
			// Never ends if no agent but the initiator and its acquaintance is left.
			do {
				target = chooseRandNode();
				// Discard the target if it is the initiator or its current acquaintance
			} while (target.equals(initiator) || target.equals(acquaintance));
			assert !iterator.hasNext() : "Initiator has more than one acquaintance!";
			addEdge(initiator, target);
			
		} else {
			// The initiator introduces two of its acquaintances to each other
			DavidsenAgent target = (DavidsenAgent) initiator.getRandomToNode();
			DavidsenAgent source;
			// Redraws until two different acquaintances are picked; the branch condition ensures
			// at least two out-edges.
			do {
				source = (DavidsenAgent) initiator.getRandomToNode();
			} while (target.equals(source));

			// Check if source and target are already connected, because if so we must not change the network
			if (!source.hasEdgeTo(target))
				addEdge(source, target);
		}
		
	}
	
	/**
	 * Removes a random agent, replaces it by a new one and connects the new agent
	 * to a randomly chosen other agent
	 */
	private void removeAddNodes() {
		DavidsenAgent agent = chooseRandNode();
		assert agent != null : "Agent to remove is null!";
		// Edges are cleared while the agent is still in the list; the assertion checks only
		// outgoing edges.
		agent.removeAllEdges();
		assert agent.getOutDegree() == 0 : "Agent to remove still has edges!";
		
		agents.remove(agent);
		DavidsenAgent newAgent = new DavidsenAgent();
		agents.add(newAgent);
		DavidsenAgent target;
		// The new agent is already in the list, so it is excluded explicitly; it starts with
		// exactly one acquaintance.
		do {
			target = chooseRandNode();
		} while (newAgent.equals(target));
		addEdge(newAgent, target);
	}

	@Override
	public void begin() {
		buildModel();
		// The displays have to be initialised as well
		DisplayHandler.getInstance().initDisplays();
		buildSchedule();
       	// A display update is queued for tick 1 in addition to the one at the end of each
       	// mainAction.
       	schedule.scheduleActionAt(1, surface, "updateDisplay");
		surface.display();
	}

	@Override
	public String[] getInitParam() {
		// Each name must match a get/set pair below, through which Repast reads and sets the
		// parameter.
		return new String[] {"networkSize", "initialEdgeProb", "probRemove"};
	}

	@Override
	public String getName() {
		return "Davidsen2002";
	}

	@Override
	public Schedule getSchedule() {
		return schedule;
	}

	@Override
	public void setup() {
        // Set up ReSoNetA
        ReSoNetAInitializer.setup(this);
		
        Random.createUniform();
        // On a reset the old display is disposed and all references are dropped before new ones
        // are made, so a rerun starts from an empty agent list.
        if (surface != null)
          surface.dispose();
        surface = null;
		schedule = null;

		System.gc();

		surface = new DisplaySurfaceAdapted<DavidsenAgent, DavidsenAgent>(this, "Davidsen");
		registerDisplaySurface("Main Display", surface);

		schedule = ScheduleAdapted.getInstance();
		
	    agents = new NetworkChangeFiringArrayNodeList<DavidsenAgent>();
	    // The projection name "network" must equal the name passed to addNetworkStyle below.
	    netProjection = new NetworkProjection<DavidsenAgent>(agents, false, "network");
		
	    try {
	    	// Logs changes of the agent list to standard output with auto-flush; on failure the
	    	// stack trace is printed and the run continues without a log.
	    	new NetworkRecorder<DavidsenAgent>(agents, schedule);
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }
	    
		 DefaultDisplayDescriptorAdapted<DavidsenAgent, DavidsenAgent> descriptor = DisplayWizardLight.createDisplay(netProjection.getNet(), netProjection.getContext(), (ScheduleAdapted) schedule);

        // Initialization for the two layout algorithms, KK and FR
        descriptor.setDisplayType(DisplayDescriptor.DisplayType.TWO_D);
        descriptor.setLayoutClassName("edu.midero.sh.soneta.layout.KKLayoutImproved2D");
        descriptor.setLayoutFrequency(IDisplay.LayoutFrequency.AT_INTERVAL);
        descriptor.setLayoutInterval(1);
        descriptor.setLayoutProjection(netProjection.getNet().getName());

        ScenarioUtils.setScenarioDir(new File("./"));
        
        // Styling of nodes
        descriptor.addStyle(DavidsenAgent.class.getCanonicalName(), "repast.simphony.visualization.editedStyle.EditedStyle2D");
        descriptor.addStyle(DavidsenAgent.class.getCanonicalName(), "edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultResonetaStyle2D");
        
        // Styling of edges
        descriptor.addNetworkStyle("network", "repast.simphony.visualization.visualization2D.style.DefaultEdgeStyle2D");
        DefaultFadingEdgeStyle2D edgeFadingInStyle = new DefaultFadingEdgeStyle2D();
        // New edges are drawn green and removed ones red; nodes and edges fade over the same
        // interval of 5.
        edgeFadingInStyle.setFadingEdgesInterval(5);
        edgeFadingInStyle.setPaint(new Color(0,255,0));
        edgeFadingInStyle.setStroke(new BasicStroke(1f));
        descriptor.setFadingInEdgeStyle(edgeFadingInStyle);
        DefaultFadingEdgeStyle2D edgeFadingOutStyle = new DefaultFadingEdgeStyle2D();
        edgeFadingOutStyle.setFadingEdgesInterval(5);
        edgeFadingOutStyle.setPaint(new Color(255,0,0));
        descriptor.setFadingOutEdgeStyle(edgeFadingOutStyle);
        FadingStyle2D fadingInStyle = new DefaultFadingStyle2D();
        fadingInStyle.setFadingNodesInterval(5);
        descriptor.setFadingInStyle(fadingInStyle);
        FadingStyle2D fadingOutStyle = new DefaultFadingStyle2D();
        fadingOutStyle.setFadingNodesInterval(5);
        descriptor.setFadingOutStyle(fadingOutStyle);
                
        descriptor.setName("KK-Layout");

        DefaultDisplayDescriptorAdapted<DavidsenAgent, DavidsenAgent> descriptor2 = DisplayWizardLight.createDisplay(netProjection.getNet(), netProjection.getContext(), (ScheduleAdapted) schedule);
        // Starts from the first descriptor's settings, then swaps in the FR layout and its own
        // name.
        descriptor2.set(descriptor);
        descriptor2.setLayoutClassName("edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.FRLayout2D_Fixed");
        descriptor2.setName("FR-Layout");
	    
	    // Initialize the ReSoNetA measures
	    NetworkMeasureUtilities.setSchedule(schedule);
	    NetworkMeasureUtilities.setPromptForMeasureParameters(true);
	    NetworkMeasureUtilities.getInstance().addMeasureCalculation(netProjection.getNet().getJungNetwork(), "IDCn", new HashMap<String, Object>());
	    NetworkMeasureUtilities.getInstance().addMeasureCalculation(netProjection.getNet().getJungNetwork(), "IDCnn", new HashMap<String, Object>());
	    NetworkMeasureUtilities.getInstance().addMeasureCalculation(netProjection.getNet().getJungNetwork(), "ODCn", new HashMap<String, Object>());

	    // Show the measures in the display's node table
	    descriptor.setDisplayNodeTable(true);
	    descriptor.addNetworkToDisplay(netProjection.getNet());
	    // These keys must match those registered with addMeasureCalculation above.
	    descriptor.addNetworkMeasureToDisplay("IDCn");
	    descriptor.addNetworkMeasureToDisplay("IDCnn");
	    descriptor.addNetworkMeasureToDisplay("ODCn");
	    
	    NetworkMeasureUtilities.getInstance().printLatexMeasureDescriptions();
	}

	// Getter for network size parameter
	public int getNetworkSize() {
		return networkSize;
	}

	// Setter for network size parameter
	public void setNetworkSize(int networkSize) {
		this.networkSize = networkSize;
	}

	// Getter for initialEdgeProb parameter
	public double getInitialEdgeProb() {
		return initialEdgeProb;
	}

	// Setter for initialEdgeProb parameter
	public void setInitialEdgeProb(double initialEdgeProb) {
		this.initialEdgeProb = initialEdgeProb;
	}

	// Getter for probRemove parameter
	public double getProbRemove() {
		return probRemove;
	}

	// Setter for probRemove parameter
	public void setProbRemove(double probRemove) {
		this.probRemove = probRemove;
	}

	// Main method
	public static void main(String[] args) {
		SimInit init = new SimInit();
		
		DavidsenNetwork model = new DavidsenNetwork();
			
		init.loadModel(model, "", false);
	}
}
