/*
 * Registers two unnormalized prestige measures under the prestige category, and each one yields an
 * action that scores every node of a network. The out-degree measure builds its ranker once in the
 * action's initializer and reruns step on each execute. The proximity measure recomputes
 * unweighted shortest paths on every execute and scores each node from the nodes that can reach
 * it.
 */
package edu.midero.sh.soneta.measures.supply;

import edu.uci.ics.jung.algorithms.importance.DegreeDistributionRanker;
import edu.uci.ics.jung.algorithms.shortestpath.UnweightedShortestPath;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;

import java.util.Map;

import repast.simphony.space.graph.JungNetwork;
import repast.simphony.space.graph.RepastEdge;

import uchicago.src.sim.engine.BasicAction;

public class PrestigeNetworkSupplier extends AbstractNMSupplier 
{
	/**
	 * Reassigned before each measures.put, where it serves only as the key and label of the
	 * registered Measure.
	 */
	private NetworkMeasureUtilities.MeasureDescription description;
	
	public PrestigeNetworkSupplier ()
	{
		addCategories ();
		addMesures ();
	}
	
	private void addCategories ()
	{
		categories.add (NetworkMeasureUtilities.PRESTIGE);
	}
	
	@SuppressWarnings("serial")
	private void addMesures ()
	{
		description = new NetworkMeasureUtilities.MeasureDescription (NetworkMeasureUtilities.PRESTIGE, "PInn", "Outdegree-Prestige, not normalized");
		measures.put 
			(description, 
			new NetworkMeasureUtilities.Measure (description, Double.class) {
				
				@SuppressWarnings("unchecked")
				@Override
				public <T extends NetworkMeasureSupport> BasicAction getAction(JungNetwork<T> network, Map<String, Object> parameters) 
				{
					return new BasicAction () {
						
						DegreeDistributionRanker<T, RepastEdge<T>> ranker;
							
						{
							// Passing false makes DegreeDistributionRanker count out-degree, and
							// with normalization off the stored value is that raw count.
							ranker = new DegreeDistributionRanker<T, RepastEdge<T>> (network.getGraph(), false);
							ranker.setNormalizeRankings (false);
						}
						
						@Override
						public void execute() 
						{
							ranker.step();
							for  (T i : network.getNodes()) 
							{
								i.setNetworkMeasureObject 
									(network, 
									new NetworkMeasureUtilities.MeasureDescription (
										NetworkMeasureUtilities.CENTRALITY, "PInn", "Outdegree-Prestige, not normalized"), 
									ranker.getVertexRankScore (i)
								);
							}
						}
					};
				}
			}
		);
		
		description = new NetworkMeasureUtilities.MeasureDescription (NetworkMeasureUtilities.PRESTIGE, "PPnn", "Proximity-Prestige, not normalized");
		measures.put 
		(description, 
		new NetworkMeasureUtilities.Measure (description, Double.class) {
			
			@SuppressWarnings("unchecked")
			@Override
			public <T extends NetworkMeasureSupport> BasicAction getAction(JungNetwork<T> network, Map<String, Object> parameters) 
			{
				return new BasicAction () {
					
					@Override
					public void execute() 
					{
						// The share of the other nodes that reach i, over their mean distance to i;
						// 0 when no node reaches i.
						UnweightedShortestPath<T, RepastEdge<T>> sp = new UnweightedShortestPath<T, RepastEdge<T>> (network.getGraph());
						// n includes node i itself, so n - 1 is the number of nodes that could
						// possibly reach i.
						int n = network.getGraph().getVertexCount();
						for  (T i : network.getNodes()) 
						{
							int reaching = 0;
							double distances = 0;
							for (T j : network.getNodes())
							{
								// Distance is taken from j to i, so only inbound reachability
								// counts; a null distance means j cannot reach i.
								Number distance = sp.getDistance (j, i);
								// The reference comparison skips i itself, which would otherwise
								// add to the reach count with distance zero.
								if (j != i && distance != null) {
									reaching++;
									distances += distance.doubleValue();
								}
							}
							// Example: in a 4-node graph where two nodes reach i at distances 1
							// and 3, the share is 2/3, the mean distance is 2, and the stored
							// value is 1/3.
							i.setNetworkMeasureObject 
								(network, 
								new NetworkMeasureUtilities.MeasureDescription (
									NetworkMeasureUtilities.CENTRALITY, "PPnn", "Proximity-Prestige, not normalized"), 
								reaching == 0 ? 0 : (reaching / (n - 1.0)) / (distances / reaching)
							);
						}
					}
				};
			}
		}
	);
		
	}
}
