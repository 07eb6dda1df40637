/*
 * Subtype of VillageAgent that only forwards its name to the superclass.
 */
package edu.midero.sh.soneta.sample.village;

public class VillagePoliticianAgent extends VillageAgent  {

	public VillagePoliticianAgent(String name) {

		super(name);

	}

}
