package edu.midero.sh.soneta.sample.village;

import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;

/**
 * Base class for all village agents, a network node labelled by its name through toString.
 */
public class VillageAgent extends DefaultFiringNode {
	protected String name;

	public VillageAgent(String theName) {
		super();
		name = theName;
	}

	// empty step-implementation to prevent errors if an agent do not have a step implementation
	public void step() {};
	
	@Override
	public String toString() {
		return name;
	}
	
	
}
