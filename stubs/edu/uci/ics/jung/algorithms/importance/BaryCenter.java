// Stand-in for a JUNG ranker that the served JUNG 2.0.1 lacks, written from the project's callers.
package edu.uci.ics.jung.algorithms.importance;

import edu.uci.ics.jung.algorithms.scoring.BarycenterScorer;
import edu.uci.ics.jung.graph.Graph;

/**
 * Ranks each vertex by the sum of its unweighted shortest-path distances to the vertices it
 * reaches; normalized (divided by the sum) unless setNormalizeRankings(false).
 */
public class BaryCenter<V, E> extends AbstractRanker<V, E> {
	public static final String KEY = "BaryCenter.score";

	public BaryCenter(Graph<V, E> graph) {
		initialize(graph, true, false);
	}

	@Override
	public Object getRankScoreKey() {
		return KEY;
	}

	@Override
	public void step() {
		BarycenterScorer<V, E> scorer = new BarycenterScorer<V, E>(getGraph());
		for (V v : getVertices()) {
			// the scorer gives the inverse of the distance sum (Infinity for 0)
			setVertexRankScore(v, 1 / scorer.getVertexScore(v));
		}
		normalizeRankings();
	}
}
