/*
 * Marker subtype of VillageAgent; the model styles instances of this class from their own style
 * file.
 */
package edu.midero.sh.soneta.sample.village;

public class VillageMercantilistAgent extends VillageAgent {

	public VillageMercantilistAgent(String theName) {
		super(theName);
	}

}
