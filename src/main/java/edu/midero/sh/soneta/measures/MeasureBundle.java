package edu.midero.sh.soneta.measures;

import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;

import java.util.Map;
import java.util.Objects;

import repast.simphony.space.graph.JungNetwork;

/**
 * A network together with a measure description and optional parameters, as picked in a
 * MeasureChooser. Two bundles are equal when network and measure are.
 */
public class MeasureBundle {
	protected JungNetwork<? extends NetworkMeasureSupport> network;

	protected MeasureDescription measure;

	protected Map<String, Object> params;

	public MeasureBundle(JungNetwork<? extends NetworkMeasureSupport> network,
			MeasureDescription measure) {
		this(network, measure, null);
	}

	/**
	 * @param params
	 *            parameters for the measure, or null for the measure's own
	 */
	public MeasureBundle(JungNetwork<? extends NetworkMeasureSupport> network,
			MeasureDescription measure, Map<String, Object> params) {
		this.network = network;
		this.measure = measure;
		this.params = params;
	}

	public JungNetwork<? extends NetworkMeasureSupport> getNetwork() {
		return network;
	}

	public MeasureDescription getMeasure() {
		return measure;
	}

	public Map<String, Object> getParams() {
		return params;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MeasureBundle
				&& Objects.equals(network, ((MeasureBundle) o).network)
				&& Objects.equals(measure, ((MeasureBundle) o).measure);
	}

	@Override
	public int hashCode() {
		return Objects.hash(network, measure);
	}

	/**
	 * @return e.g. "IDCn (network)"
	 */
	@Override
	public String toString() {
		return measure.getShort() + " (" + network.getName() + ")";
	}
}
