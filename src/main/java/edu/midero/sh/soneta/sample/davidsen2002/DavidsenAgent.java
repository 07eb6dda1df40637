package edu.midero.sh.soneta.sample.davidsen2002;

import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;

/**
 * An agent of the acquaintance model, named by its creation number, e.g. "Agent 21".
 */
public class DavidsenAgent extends DefaultFiringNode {

	/** Number of agents created so far */
	private static int created = 0;

	public DavidsenAgent() {
		super("Agent " + ++created);
	}
}
