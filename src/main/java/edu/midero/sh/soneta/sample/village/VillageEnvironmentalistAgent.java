/*
 * Marker subtype of VillageAgent; the model gives its class its own edited display style.
 */
package edu.midero.sh.soneta.sample.village;

public class VillageEnvironmentalistAgent extends VillageAgent {

	public VillageEnvironmentalistAgent(String theName) {
		super(theName);
	}

}
