// Stand-in for a JUNG ranker that the served JUNG 2.0.1 lacks, written from the project's callers.
package edu.uci.ics.jung.algorithms.importance;

import edu.uci.ics.jung.graph.Graph;

/**
 * Ranks each vertex by its HITS authority or hub score, as computed by JUNG's scoring.HITS;
 * normalized (divided by the sum) unless setNormalizeRankings(false).
 */
public class HITS<V, E> extends AbstractRanker<V, E> {
	public static final String KEY = "HITS.score";

	private final boolean useAuthority;

	public HITS(Graph<V, E> graph, boolean useAuthorityForRanking) {
		initialize(graph, true, false);
		useAuthority = useAuthorityForRanking;
	}

	@Override
	public Object getRankScoreKey() {
		return KEY;
	}

	@Override
	public void step() {
		edu.uci.ics.jung.algorithms.scoring.HITS<V, E> hits = new edu.uci.ics.jung.algorithms.scoring.HITS<V, E>(getGraph());
		hits.evaluate();
		for (V v : getVertices()) {
			edu.uci.ics.jung.algorithms.scoring.HITS.Scores s = hits.getVertexScore(v);
			setVertexRankScore(v, useAuthority ? s.authority : s.hub);
		}
		normalizeRankings();
	}
}
