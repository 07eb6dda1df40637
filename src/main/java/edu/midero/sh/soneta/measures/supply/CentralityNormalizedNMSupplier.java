/*
 * Registers the normalized counterparts of six centrality measures under CENTRALITY_NORM:
 * indegree, outdegree, closeness, betweenness, bary and eccentricity. It follows the same pattern
 * as the unnormalized supplier: each getAction returns a BasicAction that builds one JUNG ranker
 * when created, calls step() on every execute, and stores each node's score on the node. The
 * measures differ in how normalization comes about. Bary, closeness and eccentricity rankers
 * enable it explicitly, the degree rankers leave the ranker's own setting untouched, and
 * betweenness forces it by overriding step().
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

import static edu.midero.sh.soneta.measures.NetworkMeasureUtilities.CENTRALITY_NORM;

/**
 * Adds the normalized versions of the centrality measures
 * of the jung framework as network measures. The measures
 * are indegree, outdegree, closeness, betweenness, bary and
 * eccentricity.
 * 
 */
public class CentralityNormalizedNMSupplier extends AbstractNMSupplier {
	/**
	 * Scratch slot for building map keys; overwritten by each following measure and never read by
	 * the actions.
	 */
	MeasureDescription description;

	public CentralityNormalizedNMSupplier() {
		addMeasures();
		addCategories();
	}

	private void addCategories() {
		categories.add(CENTRALITY_NORM);
	}

	private void addMeasures() {

		description = new MeasureDescription(
				CENTRALITY_NORM, "IDCn", "Indegree based centrality (normalized)");
		measures.put(description,
			new Measure(description, Double.class) {
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(
						final JungNetwork<T> network, final Map<String, Object> parameters) {
					return new BasicAction() {
						DegreeDistributionRanker<T, RepastEdge<T>> ranker;
						{
							// No setNormalizeRankings call here, so the degree scores follow the
							// ranker's default setting; the outdegree measure below does the same
							// with false.
							ranker = new DegreeDistributionRanker<T, RepastEdge<T>>(
									network.getGraph(), true);
						}

						@Override
						public void execute() {
							ranker.step();
							for (T node : network.getNodes()) {
								// Description rebuilt with the same values as the key instead of
								// reading the reassigned description field.
								node.setNetworkMeasureObject(network,
										new MeasureDescription(CENTRALITY_NORM, "IDCn",
												"Indegree based centrality (normalized)"),
										ranker.getVertexRankScore(node));
							}
						}
					};
				}
			}
		);
		
		description = new MeasureDescription(
				CENTRALITY_NORM, "ODCn", "Outdegree based centrality (normalized)");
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
						}

						@Override
						public void execute() {
							ranker.step();
							for (T node : network.getNodes()) {
								node.setNetworkMeasureObject(network,
										new MeasureDescription(CENTRALITY_NORM, "ODCn",
												"Outdegree based centrality (normalized)"),
										ranker.getVertexRankScore(node));
							}
						}
					};
				}
			}
		);
		
		description = new MeasureDescription(CENTRALITY_NORM, "CLC",
				"Closeness based centrality (normalized))");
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
							// Closeness here is the reciprocal of a normalized bary score, so a
							// node whose bary share is 0.25 is stored as 4.0; a share of 0 gives
							// Infinity.
							ranker.setNormalizeRankings(true);
						}
						
						@Override
						public void execute() {
							ranker.step();
							for (T node : network.getNodes()) {
								// closeness is the inverse of the bary center score
								node.setNetworkMeasureObject(network,
										new MeasureDescription(CENTRALITY_NORM, "CLC",
										"Closeness based centrality (normalized))"),
										1/ranker.getVertexRankScore(node));
							}
						}
					};
				}
			}
		);
		
		description = new MeasureDescription(
				CENTRALITY_NORM, "BwCn", "Betweeness based centrality (normalized)");
		measures.put(description,
			new Measure(description, Double.class) {
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(
						final JungNetwork<T> network, final Map<String, Object> parameters) {
					return new BasicAction() {
						BetweennessCentrality<T, RepastEdge<T>> ranker;
						{
							// Edges are ranked too in this variant, though only the vertex scores
							// are read and stored below.
							ranker = new BetweennessCentrality<T, RepastEdge<T>>(
									network.getGraph(), 
									true /* rank vertices */, 
									true /* rank edges */) {
								// The served step() never normalizes: divide each vertex score by their sum.
								@Override
								public void step() {
									// The raw scores must exist before normalizeRankings can
									// rescale them, so super.step() comes first. Vertex scores 2,
									// 6 and 0 become 0.25, 0.75 and 0.
									super.step();
									normalizeRankings();
								}
							};
							ranker.setNormalizeRankings(true);
						}

						@Override
						public void execute() {
							// Calls the overridden step, so each execute recomputes and
							// renormalizes before the scores are copied out.
							ranker.step();
							for (T node : network.getNodes()) {
								node.setNetworkMeasureObject(network,
										new MeasureDescription(CENTRALITY_NORM, "BwCn",
												"Betweeness based centrality (normalized)"),
										ranker.getVertexRankScore(node));
							}
						}
					};
				}
			}
		);
		
		description = new MeasureDescription(
				CENTRALITY_NORM, "BaC", "Bary centrality (normalized)");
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
							// Each stored value is a node's bary score divided by the sum over all
							// nodes; with sums 3 and 9 over two nodes, the stored values are 0.25
							// and 0.75.
							ranker.setNormalizeRankings(true);
							}
							
							@Override
							public void execute() {
								ranker.step();
								for (T node : network.getNodes()) {
									node.setNetworkMeasureObject(network,
											new MeasureDescription(CENTRALITY_NORM, "BaC",
											"Bary centrality (normalized)"),
											ranker.getVertexRankScore(node));
								}
							}
						};
					}
				}
		);

		description = new MeasureDescription(
				CENTRALITY_NORM, "EccCn", "Eccentricity centrality (normalized)");
		measures.put(description,
			new Measure(description, Double.class) {
				{
					// Defaults advertised by this measure, identical to the unnormalized version.
					// getAction reads its shadowing parameters argument instead, so the caller
					// must pass them in.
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
							// Normalization on, so the stored eccentricity scores are rescaled by
							// the ranker rather than raw.
							ranker.setNormalizeRankings(true);
							
							// A null or empty map leaves the ranker's own settings. Otherwise both
							// keys must be present with Integer and Boolean values for the casts.
							if (parameters != null && parameters.size() > 0) {
								ranker.setUnconnectedRepresentative(
									(Integer) parameters.get("Unconnected_Representative"));
								ranker.setUseDiameter( (Boolean) parameters.get("Use diameter for unconnected pairs") );
							}
						}

						@Override
						public void execute() {
							// Steps the ranker created in the initializer and writes each node's
							// normalized score under the EccCn description.
							ranker.step();
							for (T node : network.getNodes()) {
								node.setNetworkMeasureObject(network, 
										new MeasureDescription(
												CENTRALITY_NORM, "EccCn", "Eccentricity centrality (normalized)"),
										ranker.getVertexRankScore(node));
							}
						}
					};
				}
			}
		);
		
	}
	
	

}
