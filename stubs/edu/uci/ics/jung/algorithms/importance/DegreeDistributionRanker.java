// Stand-in for a JUNG ranker that the served JUNG 2.0.1 lacks, written from the project's callers.
package edu.uci.ics.jung.algorithms.importance;

import edu.uci.ics.jung.graph.Graph;

/**
 * Ranks each vertex by its in-degree or out-degree; normalized (divided by the sum) unless
 * setNormalizeRankings(false).
 */
public class DegreeDistributionRanker<V, E> extends AbstractRanker<V, E> {
	public static final String KEY = "DegreeDistributionRanker.score";

	private final boolean useInDegree;

	public DegreeDistributionRanker(Graph<V, E> graph, boolean useInDegree) {
		initialize(graph, true, false);
		this.useInDegree = useInDegree;
	}

	@Override
	public Object getRankScoreKey() {
		return KEY;
	}

	@Override
	public void step() {
		for (V v : getVertices()) {
			setVertexRankScore(v, useInDegree ? getGraph().inDegree(v) : getGraph().outDegree(v));
		}
		normalizeRankings();
	}
}
