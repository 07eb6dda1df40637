package edu.midero.sh.soneta.measures.supply;

import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;

/**
 * Packs the basic network measure suppliers from the library into
 * one supplier for convenience.
 * 
 */
public class BasicMeasureSupplier extends AbstractNMSupplier {
	MeasureDescription description;
	
	/**
	 * Bundles the five library suppliers. Each one builds its own measures and categories in its
	 * constructor before it is added here.
	 */
	public BasicMeasureSupplier() {
		addMeasureSupplier(new CentralityNMSupplier());
		addMeasureSupplier(new CentralityNormalizedNMSupplier());
		addMeasureSupplier(new CentralityStandardizedNMSupplier());
		addMeasureSupplier(new PrestigeNetworkSupplier());
		addMeasureSupplier(new AuthorityNMSupplier());
	}
	
}
