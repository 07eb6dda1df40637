/*
 * Registers six standardized centrality measures under one category, each keyed by its
 * description. Each measure produces a simulation action for a given network. getAction builds a
 * ranker over the network's graph once, when the action is created. Each execute then reruns the
 * ranker's step, scales every node's raw score by a function of the current vertex count, and
 * writes the result onto the node via setNetworkMeasureObject.
 */
package edu.midero.sh.soneta.measures.supply;

import edu.uci.ics.jung.algorithms.importance.BaryCenter;
import edu.uci.ics.jung.algorithms.importance.BetweennessCentrality;
import edu.uci.ics.jung.algorithms.importance.DegreeDistributionRanker;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.measures.supply.algos.EccentricityCentrality;

import java.util.HashMap;
import java.util.Map;

import repast.simphony.space.graph.JungNetwork;
import repast.simphony.space.graph.RepastEdge;

import uchicago.src.sim.engine.BasicAction;

public class CentralityStandardizedNMSupplier extends AbstractNMSupplier
{
	/**
	 * Scratch holder that is reassigned before each measures.put, so after construction it holds
	 * the eccentricity description.
	 */
	NetworkMeasureUtilities.MeasureDescription description;
	
	public CentralityStandardizedNMSupplier ()
	{
		addMeasures ();
		addCategories ();
	}
	
	private void addCategories ()
	{
		categories.add (NetworkMeasureUtilities.CENTRALITY_STD);
	}
	
	@SuppressWarnings("serial")
	private void addMeasures ()
	{
		// Each block follows the same pattern: create a description, then register an anonymous
		// Measure keyed by it whose values are typed as Double.
		description = new NetworkMeasureUtilities.MeasureDescription 
			(NetworkMeasureUtilities.CENTRALITY_STD, "IDCstd", "Indegree based centrality (standardized)" );
		
		measures.put 
			(description,
			new NetworkMeasureUtilities.Measure (description, Double.class) {
				
				@SuppressWarnings("unchecked")
				@Override
				public <T extends edu.midero.sh.soneta.measures.NetworkMeasureSupport> BasicAction getAction(JungNetwork<T> network, Map<String, Object> parameters) {
					
					// The ranker is built in the instance initializer, so it is bound to the graph
					// returned when getAction ran and is reused by every execute.
					return new BasicAction () {
						
						DegreeDistributionRanker<T, RepastEdge<T>> ranker;
						
						{
							// The true flag makes JUNG's DegreeDistributionRanker count in-degree;
							// the outdegree measure below passes false.
							ranker = new DegreeDistributionRanker<T, RepastEdge<T>>(network.getGraph(), true);
							// Raw counts are kept so that the division by n - 1 below is the only
							// scaling applied.
							ranker.setNormalizeRankings(false);
						}
						
						@Override
						public void execute() {
							// step must run before any score is read, so each execute reflects the
							// graph's current edges.
							ranker.step();
							for (T node : network.getNodes()) {
								
								// A fresh description is built here rather than reading the shared
								// description field, which by the time execute runs holds the last
								// value assigned in addMeasures. Degree is divided by n - 1: with
								// 5 nodes, an in-degree of 2 gives 0.5, and a one-node graph
								// divides by 0.0 and gives a non-finite double.
								node.setNetworkMeasureObject
									(network, 
									new NetworkMeasureUtilities.MeasureDescription 
										(NetworkMeasureUtilities.CENTRALITY_STD, "IDCstd", "Indegree based centrality standardized)" ), 					 
									ranker.getVertexRankScore (node)/(network.getGraph().getVertexCount() - 1.0)
								);
							}
						}
					};
				}
			}
		);
		
		description = new NetworkMeasureUtilities.MeasureDescription 
			(NetworkMeasureUtilities.CENTRALITY_STD, "ODCstd", "Outdegree based centrality (standardized)" );
		measures.put 
			(description,
			new NetworkMeasureUtilities.Measure (description, Double.class) {

				@SuppressWarnings("unchecked")
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(JungNetwork<T> network, Map<String, Object> parameters) {
					
					return new BasicAction () {
						
						DegreeDistributionRanker<T, RepastEdge<T>> ranker;
						
						{
							ranker = new DegreeDistributionRanker<T, RepastEdge<T>>(network.getGraph(), false);
							ranker.setNormalizeRankings(false);
						}
						
						@Override
						public void execute() {
							// Same scaling as the indegree measure; for example, 3 outgoing edges
							// in a 4-node graph give 3/3 = 1.
							ranker.step();
							for (T node : network.getNodes()) {
								node.setNetworkMeasureObject 
									(network, 
									new NetworkMeasureUtilities.MeasureDescription
										(NetworkMeasureUtilities.CENTRALITY_STD, "ODCstd", "Outdegree based centrality (standardized)"
									), 
									ranker.getVertexRankScore (node)/(network.getGraph().getVertexCount() - 1.0)
								);
							}
						}
					};
				}
			}
		);
		
		description = new NetworkMeasureUtilities.MeasureDescription 
			(NetworkMeasureUtilities.CENTRALITY_STD, "CLCstd", "Closeness based centrality (standardized)");
		measures.put 
			(description,
			new NetworkMeasureUtilities.Measure (description, Double.class) {

				@SuppressWarnings("unchecked")
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(JungNetwork<T> network, Map<String, Object> parameters) {
					
					return new BasicAction () {
						
						BaryCenter<T, RepastEdge<T>> ranker;
						
						{
							ranker = new BaryCenter<T, RepastEdge<T>>(network.getGraph());
							ranker.setNormalizeRankings(false);
						}
						
						@Override
						public void execute() {
							ranker.step();
							for (T node: network.getNodes()) {
								// The vertex count minus one is divided by the ranker's raw score;
								// for example, 5 nodes with a raw score of 8 give 4/8 = 0.5.
								node.setNetworkMeasureObject 
									(network, 
									new NetworkMeasureUtilities.MeasureDescription
										(NetworkMeasureUtilities.CENTRALITY_STD, "CLCstd", "Closeness based centrality (standardized)"
									), 
									(network.getGraph().getVertexCount() - 1)/ranker.getVertexRankScore(node)
								);
							}
						}
					};
				}
			}
		);
		
		description = new NetworkMeasureUtilities.MeasureDescription
			(NetworkMeasureUtilities.CENTRALITY_STD, "BwCstd", "Betweeness based centrality (standardized)");
		measures.put 
			(description, 
			new NetworkMeasureUtilities.Measure (description, Double.class) {

				@SuppressWarnings("unchecked")
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(JungNetwork<T> network, Map<String, Object> parameters) {
					
					return new BasicAction () {
						
						BetweennessCentrality<T, RepastEdge<T>> ranker;
						
						{
							ranker = new BetweennessCentrality<T, RepastEdge<T>> (network.getGraph(), true, false);
							// Unnormalized betweenness values are what the standardizing formula
							// below expects.
							ranker.setNormalizeRankings(false);
						}
						
						@Override
						public void execute() {
							ranker.step ();
							// Twice the raw score over (n - 1)(n - 2). For example, n = 4 gives a
							// divisor of 16 - 12 + 2 = 6, so a raw score of 3 gives 6/6 = 1.
							double n = network.getGraph().getVertexCount();
							for (T node: network.getNodes()) {
								node.setNetworkMeasureObject 
									(network, 
									new NetworkMeasureUtilities.MeasureDescription
										(NetworkMeasureUtilities.CENTRALITY_STD, "BwCstd", "Betweeness based centrality (standardized)" 
									), 
									(2*ranker.getVertexRankScore(node))/(n*n - 3.0d*n + 2)
								);
							}
						}
					};
				}
			}
		);		
		
		description = new NetworkMeasureUtilities.MeasureDescription (NetworkMeasureUtilities.CENTRALITY_STD, "BaCstd","Bary centrality (standardized)");
		measures.put 
			(description,
			new NetworkMeasureUtilities.Measure(description, Double.class ) {

				@SuppressWarnings("unchecked")
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(JungNetwork<T> network,	Map<String, Object> parameters) {
					
					return new BasicAction () {
						
						BaryCenter<T, RepastEdge<T>> ranker;
						
						{
							ranker = new BaryCenter<T, RepastEdge<T>> (network.getGraph());
							// Raw BaryCenter scores are kept so that the cubic factor below
							// applies to unscaled values.
							ranker.setNormalizeRankings(false);
						}
						
						@Override
						public void execute () {

							ranker.step();
							// Uses the factor n*n*n - 3n + 2, halved and multiplied. For example,
							// n = 3 gives (27 - 9 + 2)/2 = 10 times the raw score.
							double n = network.getGraph().getVertexCount();
							for (T node : network.getNodes()) {
								node.setNetworkMeasureObject (
									network, 
									new NetworkMeasureUtilities.MeasureDescription 
											(NetworkMeasureUtilities.CENTRALITY_STD, "BaCstd", "Bary centrality (standardized)"
									), 
									(n*n*n - 3.0d*n + 2)*ranker.getVertexRankScore(node)/2
								);
							}
						}
					};
				}
			}
		);
		
		description = new NetworkMeasureUtilities.MeasureDescription(
				NetworkMeasureUtilities.CENTRALITY_STD, "EccCstd", "Eccentricity centrality (standardized)");
		measures.put
			(description, 
			new NetworkMeasureUtilities.Measure (description, Double.class) {
				
				{
					// getAction reads its own parameters argument rather than this field, so these
					// defaults take effect only when a caller passes this map in.
					parameters = new HashMap<String, Object> ();
					// These key strings must match the ones read in the action's initializer
					// below.
					parameters.put ("Unconnected_Representative", new Integer (Integer.MAX_VALUE));
					parameters.put ("Use diameter for unconnected pairs", true);
				}
				
				@SuppressWarnings("unchecked")
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(JungNetwork<T> network, Map<String, Object> parameters) {
					return new BasicAction () {
						
						EccentricityCentrality<T, RepastEdge<T>> ranker;
						
						{
							ranker = new EccentricityCentrality<T, RepastEdge<T>> (network.getGraph());
							ranker.setNormalizeRankings(false);
							// A null or empty map leaves the ranker's own settings in place. A
							// non-empty map must hold both keys, since unboxing a missing value
							// throws NullPointerException.
							if (parameters != null && parameters.size() > 0) {
								ranker.setUnconnectedRepresentative((Integer) parameters.get("Unconnected_Representative"));
								ranker.setUseDiameter((Boolean) parameters.get("Use diameter for unconnected pairs"));
							}
						}
						
						@Override
						public void execute() {
							
							ranker.step();
							for (T node : network.getNodes()) {
								// The ranker already yields the inverse of the largest distance,
								// so the score is stored unchanged; for example, a farthest node
								// at distance 4 stores 0.25.
								node.setNetworkMeasureObject (
									network, 
									new NetworkMeasureUtilities.MeasureDescription 
											(NetworkMeasureUtilities.CENTRALITY_STD, "EccCstd", "Eccentricity centrality (Standardized)"
									), 
									ranker.getVertexRankScore(node)
								);
							}
						}
					};
				}
			}
		);
	}
}
