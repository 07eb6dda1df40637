/*
 * Registers three unnormalized node scores under the AUTHORITY category: HITS authority, HITS hubs
 * and PageRank. Each is an anonymous Measure whose getAction returns a BasicAction. On every
 * execute, that action builds a fresh JUNG ranker over the network's graph, runs evaluate(), and
 * writes each node's score back onto the node through setNetworkMeasureObject.
 */
package edu.midero.sh.soneta.measures.supply;

import edu.uci.ics.jung.algorithms.importance.HITS;
import edu.uci.ics.jung.algorithms.importance.PageRank;
import edu.uci.ics.jung.graph.DirectedGraph;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.Measure;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;

import java.util.HashMap;
import java.util.Map;

import repast.simphony.space.graph.JungNetwork;
import repast.simphony.space.graph.RepastEdge;

import uchicago.src.sim.engine.BasicAction;

import static edu.midero.sh.soneta.measures.NetworkMeasureUtilities.AUTHORITY;

/**
 * Adds the basic Authority measures of the jung framework
 * as network measures. These measures are pagerank and hits-centrality.
 * 
 */
public class AuthorityNMSupplier extends AbstractNMSupplier {
	/**
	 * Scratch slot reassigned before each measures.put. The actions never read it, since by
	 * execution time it holds only the last description set in addMeasures.
	 */
	MeasureDescription description;
	
	public AuthorityNMSupplier() {
		addCategories();
		addMeasures();
	}
	
	private void addCategories() {
		categories.add(AUTHORITY);		
	}

	private void addMeasures() {
		description = new MeasureDescription(AUTHORITY, "HITSAnn", 
				"HITS Authority (not normalized)");
		measures.put(description,
				new Measure(description, Double.class) {
					@Override public <T extends NetworkMeasureSupport> BasicAction getAction(
							final JungNetwork<T> network, final Map<String, Object> parameters) {
						return new BasicAction() {
							@Override public void execute() {
								// A new ranker is built on every execute, so each run scores the
								// graph as it stands then. Passing true asks HITS for authority
								// scores, against the false used for hubs below.
								HITS<T, RepastEdge<T>> ranker = new HITS<T, RepastEdge<T>>(network.getGraph(), true);
								ranker.setNormalizeRankings(false);
								// With this left on, evaluate() would discard the per-vertex
								// scores when it finishes, and getVertexRankScore below would have
								// nothing to read.
								ranker.setRemoveRankScoresOnFinalize(false);
								ranker.evaluate();
								for (T node : network.getNodes()) {
									// The description is rebuilt with the same category, short
									// name and label as the map key, because the description field
									// has been reassigned by the time this runs.
									node.setNetworkMeasureObject(network,
												new MeasureDescription(AUTHORITY, "HITSAnn", "HITS Authority (not normalized)"),
												ranker.getVertexRankScore(node));
								}
							}
						};
					}
				}
		);
		description = new MeasureDescription(AUTHORITY, "HITSHnn", 
				"HITS Hubs (not normalized)");
		measures.put(description,
				new Measure(description, Double.class) {
					@Override public <T extends NetworkMeasureSupport> BasicAction getAction(
							final JungNetwork<T> network, final Map<String, Object> parameters) {
						return new BasicAction() {
							@Override public void execute() {
								HITS<T, RepastEdge<T>> ranker = new HITS<T, RepastEdge<T>>(network.getGraph(), false);
								ranker.setNormalizeRankings(false);
								ranker.setRemoveRankScoresOnFinalize(false);
								ranker.evaluate();
								for (T node : network.getNodes()) {
									node.setNetworkMeasureObject(network,
												new MeasureDescription(AUTHORITY, "HITSHnn", "HITS Hubs (not normalized)"),
												ranker.getVertexRankScore(node));
								}
							}
						};
					}
				}
		);
		description = new MeasureDescription(AUTHORITY, "PRnn", 
				"Page Rank (not normalized)");
		measures.put(description,
				new Measure(description, Double.class) {
					{
						// Default parameters advertised by this measure. getAction reads its own
						// parameters argument, which shadows this field, so the map the caller
						// passes must hold a Double under "bias".
						parameters = new HashMap<>();
						parameters.put("bias", new Double(0.15));
					}
					@Override public <T extends NetworkMeasureSupport> BasicAction getAction(
							final JungNetwork<T> network, final Map<String, Object> parameters) {
						// Checked when the action is requested rather than when it runs, so an
						// undirected network fails before anything is scheduled. The cast to
						// DirectedGraph below depends on this check.
						if (!(network.getGraph() instanceof DirectedGraph)) 
							throw new IllegalArgumentException("The PageRank network meaure may only be applied"
																+ "to directed networks");
					    return new BasicAction() {
						    @Override public void execute() {
								PageRank<T, RepastEdge<T>> ranker = 
									new PageRank<T, RepastEdge<T>>((DirectedGraph<T, RepastEdge<T>>) network.getGraph(), 
											(Double)parameters.get("bias") );
								ranker.setNormalizeRankings(false);
								ranker.setRemoveRankScoresOnFinalize(false);
								ranker.evaluate();
								for (T node : network.getNodes()) {
									node.setNetworkMeasureObject(network,
												new MeasureDescription(AUTHORITY, "PRnn", "Page Rank (not normalized)"),
												ranker.getVertexRankScore(node));
								}
						    }
					    };
					}
				}
		);

	}
	


}
