package edu.midero.sh.soneta.measures.supply.algos;

import edu.uci.ics.jung.algorithms.importance.AbstractRanker;
import edu.uci.ics.jung.algorithms.shortestpath.DistanceStatistics;
import edu.uci.ics.jung.algorithms.shortestpath.UnweightedShortestPath;
import edu.uci.ics.jung.graph.Graph;

/**
 * Computes eccentricity centrality for each vertex: the inverse of the largest
 * unweighted shortest-path distance from the vertex to any other vertex.
 */
public class EccentricityCentrality<V, E> extends AbstractRanker<V, E> {
	
	/**
	 * The key under which scores are stored in the ranker.
	 */
	public static final String KEY = "edu.midero.sh.soneta.measures.supply.algos.EccentricityCentrality";
	/**
	 * Parameter names. These must equal the map keys that suppliers use.
	 */
	public static final String PARAM_UNCONNECTEDREP = "Unconnected_Representative";
	public static final String PARAM_USEDIAMETER = "Use diameter for unconnected pairs";
	
	
	/**
	 * The value to be used for each unconnected pair of nodes
	 */
	protected int unconnectedRepresentative;
	
	/**
	 * if an unconnected pair of nodes is encountered, use the diameter of the graph instead of unconnectedRepresentative
	 */
	protected boolean useDiameter = true;
	
	/**
	 * Creates an instance of this class for the specified graph.
	 * 
	 * @param g
	 */
	public EccentricityCentrality (Graph<V, E> g)
	{
		// Ranks vertices only, not edges.
		initialize (g, true, false);
	}
	
	/**
	 * key under which the eccentricity centrality scores are stored
	 */
	@Override
	public Object getRankScoreKey() {
		
		return KEY;
	}

	
	/**
	 * Computes eccentricity centrality for every vertex based on unweighted shortest paths
	 */
	@Override
	public void step() {
		 // Built once per step, so every distance reflects the graph as it stood when step() was
		 // called.
		 UnweightedShortestPath<V, E> sp = new UnweightedShortestPath<V, E> (getGraph ());
		 // The largest distance between connected pairs, read only for unconnected ones.
		 int diameter = useDiameter ? new Double (DistanceStatistics.diameter (getGraph (), sp, true)).intValue() : 0;
		 for (V u : getVertices ())
		 {
			 int maxDist = 0;
			 for (V v : getGraph ().getVertices ())
			 {
				// Skips the self-distance so it never counts toward the maximum.
				if (u == v)
					continue;
				else
					if (sp.getDistance(u, v) instanceof Number)
					{
						int dist = sp.getDistance (u, v).intValue ();
						if (dist > maxDist)
							maxDist = dist;
					}
					else if (useDiameter)
						maxDist = diameter;
					else
						maxDist = Math.max(maxDist, unconnectedRepresentative);
			 }
			 // A vertex with no reachable others keeps maxDist 0 and scores 1 instead of dividing
			 // by zero. For example, maxDist 4 gives 0.25.
			 float cent = 1;
			 if (maxDist != 0) {
				 cent = 1.0F/maxDist;
			 }
			 setVertexRankScore (u, cent);
		 }
		 normalizeRankings ();
	}
	
	public int getUnconnectedRepresentative() {
		return unconnectedRepresentative;
	}


	public void setUnconnectedRepresentative(int unconnectedRepresentative) {
		this.unconnectedRepresentative = unconnectedRepresentative;
	}


	public boolean isUseDiameter() {
		return useDiameter;
	}


	public void setUseDiameter(boolean useDiameter) {
		this.useDiameter = useDiameter;
	}
}
