package edu.midero.sh.soneta.output;

import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;

import java.security.InvalidParameterException;

import repast.simphony.data.logging.gather.AbstractSimpleMapping;
import repast.simphony.space.graph.JungNetwork;

/**
 * A data Source Mapping that allows the usage of Network Measures in the data
 * Collection of Repast Simphony.
 */
public class MeasureMapping extends
		AbstractSimpleMapping<Object, NetworkMeasureSupport> {
	/**
	 * The very network where the calculation of the measure takes place.
	 */
	protected JungNetwork<? extends NetworkMeasureSupport> network;

	/**
	 * The measure that is represented by the mapping
	 */
	protected NetworkMeasureUtilities.MeasureDescription description;

	/**
	 * Main constructor to create the Mapping. For metadata of a measure please
	 * refer to the {@link NetworkMeasureUtilities.MeasureDescription}
	 * 
	 * @param network
	 *            - the logged network
	 * @param measure
	 *            - the measure that is represented
	 */
	public MeasureMapping(
			JungNetwork<? extends NetworkMeasureSupport> network,
			NetworkMeasureUtilities.MeasureDescription measure) {
		// MeasureSourceRep identifies a mapping by this network's equality and the description's
		// short name.
		this.network = network;
		this.description = measure;
	}

	/**
	 * Each logged agent computes its own value for this mapping's network and measure. Any other
	 * source, including null (which fails the instanceof check), ends in an
	 * InvalidParameterException instead of a column value.
	 */
	@Override
	public Object getColumnValue(NetworkMeasureSupport valueSource) {
		if (valueSource instanceof NetworkMeasureSupport) {
			return valueSource.getNetworkMeasureObject(network,
					description);
		}
		throw new InvalidParameterException(
				"The given objects need to be of type NetworkMeasureSupport");
	}

	/**
	 * @return the network the measure belongs to
	 */
	public JungNetwork<? extends NetworkMeasureSupport> getNetwork() {
		return network;
	}

	/**
	 * @return the description
	 */
	public NetworkMeasureUtilities.MeasureDescription getDescription() {
		return description;
	}
}
