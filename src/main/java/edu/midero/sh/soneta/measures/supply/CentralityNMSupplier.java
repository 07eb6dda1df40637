/*
 * Registers six unnormalized node centrality measures under the CENTRALITY category: indegree,
 * outdegree, closeness, betweenness, bary and eccentricity. Each Measure's getAction returns a
 * BasicAction whose instance initializer builds one JUNG ranker over network.getGraph() with
 * normalization switched off. Every execute then calls step() on that same ranker and stores each
 * node's score on the node via setNetworkMeasureObject. Closeness reuses the bary ranker and
 * stores the reciprocal of its score. Eccentricity alone carries default parameters, forwarded to
 * its ranker when the caller passes a non-empty map.
 */
package edu.midero.sh.soneta.measures.supply;

import edu.uci.ics.jung.algorithms.importance.BaryCenter;
import edu.uci.ics.jung.algorithms.importance.BetweennessCentrality;
import edu.uci.ics.jung.algorithms.importance.DegreeDistributionRanker;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.Measure;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;
import edu.midero.sh.soneta.measures.supply.algos.EccentricityCentrality;

import java.util.HashMap;
import java.util.Map;

import repast.simphony.space.graph.JungNetwork;
import repast.simphony.space.graph.RepastEdge;

import uchicago.src.sim.engine.BasicAction;

import static edu.midero.sh.soneta.measures.NetworkMeasureUtilities.CENTRALITY;

/**
 * Adds the basic centrality measures of the jung framework as 
 * network measures. These measures are indegree, outdegree, closeness
 * betweenness, bary and eccentricity.
 * 
 */
public class CentralityNMSupplier extends AbstractNMSupplier {
	/**
	 * Scratch slot reassigned before each measures.put; no action reads it, so each one rebuilds
	 * its own description.
	 */
	MeasureDescription description;

	public CentralityNMSupplier() {
		addMeasures();
		addCategories();
	}

	private void addCategories() {
		categories.add(CENTRALITY);
	}

	private void addMeasures() {
		description = new MeasureDescription(
				CENTRALITY, "IDCnn", "Indegree based centrality (not normalized)");
		measures.put(description,
			new Measure(description, Double.class) {
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(
						final JungNetwork<T> network, final Map<String, Object> parameters) {
					return new BasicAction() {
						// Unlike the authority supplier, the ranker is created once, when
						// getAction builds the action, and the same instance is stepped on every
						// execute.
						DegreeDistributionRanker<T, RepastEdge<T>> ranker;
						{
							// true selects indegree; the outdegree measure below passes false to
							// the same ranker class.
							ranker = new DegreeDistributionRanker<T, RepastEdge<T>>(
									network.getGraph(), true);
							// Switched off so the stored value is the raw degree, not the node's
							// share of the total.
							ranker.setNormalizeRankings(false);
						}

						@Override
						public void execute() {
							ranker.step();
							for (T node : network.getNodes()) {
								// Description rebuilt with the key's values, since the description
								// field has moved on to the last measure by the time execute runs.
								node.setNetworkMeasureObject(network,
										new MeasureDescription(CENTRALITY, "IDCnn",
												"Indegree based centrality (not normalized)"),
										ranker.getVertexRankScore(node));
							}
						}
					};
				}
			}
		);
		
		description = new MeasureDescription(
				CENTRALITY, "ODCnn", "Outdegree based centrality (not normalized)");
		measures.put(description,
			new Measure(description, Double.class) {
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(
						final JungNetwork<T> network, final Map<String, Object> parameters) {
					return new BasicAction() {
						DegreeDistributionRanker<T, RepastEdge<T>> ranker;
						{
							ranker = new DegreeDistributionRanker<T, RepastEdge<T>>(
									network.getGraph(), false);
							ranker.setNormalizeRankings(false);
						}

						@Override
						public void execute() {
							ranker.step();
							for (T node : network.getNodes()) {
								node.setNetworkMeasureObject(network,
										new MeasureDescription(CENTRALITY, "ODCnn",
												"Outdegree based centrality (not normalized)"),
										ranker.getVertexRankScore(node));
							}
						}
					};
				}
			}
		);
		
		description = new MeasureDescription(
				CENTRALITY, "CLCnn", "Closeness based centrality (not normalized)");
		measures.put(description,
			new Measure(description, Double.class) {
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(
						final JungNetwork<T> network, final Map<String, Object> parameters) {
					return new BasicAction() {
						BaryCenter<T, RepastEdge<T>> ranker;
						{
							ranker = new BaryCenter<T, RepastEdge<T>>(
									network.getGraph());
							ranker.setNormalizeRankings(false);
						}

						@Override
						public void execute() {
							ranker.step();
							// With a bary score of 4 the stored closeness is 0.25. The division is
							// on doubles, so a score of 0 gives Infinity instead of throwing.
							for (T node : network.getNodes()) {
								// closeness is the inverse of the bary center score
								node.setNetworkMeasureObject(network,
										new MeasureDescription(CENTRALITY, "CLCnn",
												"Closeness based centrality (not normalized)"),
										1/ranker.getVertexRankScore(node));
							}
						}
					};
				}
		});
		
		description = new MeasureDescription(
				CENTRALITY, "BwCnn", "Betweeness based centrality (not normalized)");
		measures.put(description,
			new Measure(description, Double.class) {
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(
						final JungNetwork<T> network, final Map<String, Object> parameters) {
					return new BasicAction() {
						BetweennessCentrality<T, RepastEdge<T>> ranker;
						{
							// Only vertex scores are computed here, since only node values are
							// stored below.
							ranker = new BetweennessCentrality<T, RepastEdge<T>>(
									network.getGraph(), 
									true /* rank vertices */, 
									false /* do not rank edges */); 
							ranker.setNormalizeRankings(false);
						}

						@Override
						public void execute() {
							ranker.step();
							for (T node : network.getNodes()) {
								node.setNetworkMeasureObject(network,
										new MeasureDescription(CENTRALITY, "BwCnn",
												"Betweeness based centrality (not normalized)"),
										ranker.getVertexRankScore(node));
							}
						}
					};
				}
			}
		);
		
		description = new MeasureDescription(
				CENTRALITY, "BaCnn", "Bary centrality (not normalized)");
		measures.put(description,
			new Measure(description, Double.class) {
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(
						final JungNetwork<T> network, final Map<String, Object> parameters) {
					return new BasicAction() {
						BaryCenter<T, RepastEdge<T>> ranker;
						{
							ranker = new BaryCenter<T, RepastEdge<T>>(
									network.getGraph());
							ranker.setNormalizeRankings(false);
						}

						@Override
						public void execute() {
							ranker.step();
							for (T node : network.getNodes()) {
								node.setNetworkMeasureObject(network,
										new MeasureDescription(CENTRALITY, "BaCnn",
												"Bary centrality (not normalized)"),
										ranker.getVertexRankScore(node));
							}
						}
					};
				}
			}
		);

		description = new MeasureDescription(
				CENTRALITY, "EccCnn", "Eccentricity centrality (not normalized)");
		measures.put(description,
			new Measure(description, Double.class) {
				{
					// Defaults advertised by this measure. getAction uses its own parameters
					// argument, which shadows this field, so these reach the ranker only if the
					// caller passes them in.
					parameters = new HashMap<>();
					parameters.put("Unconnected_Representative", new Integer(Integer.MAX_VALUE));
					parameters.put("Use diameter for unconnected pairs", true);

				}

				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(
						final JungNetwork<T> network, final Map<String, Object> parameters) {
					return new BasicAction() {
						EccentricityCentrality<T, RepastEdge<T>> ranker;
						{
							ranker = new EccentricityCentrality<T, RepastEdge<T>>(
									network.getGraph());
							ranker.setNormalizeRankings(false);
							
							// With a null or empty map the ranker keeps its own settings. A
							// non-empty map must carry both keys with an Integer and a Boolean
							// value, as the casts require.
							if (parameters != null && parameters.size() > 0) {
								ranker.setUnconnectedRepresentative(
									(Integer) parameters.get("Unconnected_Representative"));
								ranker.setUseDiameter( (Boolean) parameters.get("Use diameter for unconnected pairs") );
							}
						}

						@Override
						public void execute() {
							// Recomputes on the ranker built in the initializer, then copies each
							// node's eccentricity score onto the node.
							ranker.step();
							for (T node : network.getNodes()) {
								node.setNetworkMeasureObject(network, 
										new MeasureDescription(
												CENTRALITY, "EccCnn", "Eccentricity centrality (not normalized)"),
										ranker.getVertexRankScore(node));
							}
						}
					};
				}
			}
		);

	}

}
