// Stand-in for a JUNG ranker that the served JUNG 2.0.1 lacks, written from the project's callers.
package edu.uci.ics.jung.algorithms.importance;

import edu.uci.ics.jung.graph.DirectedGraph;

/**
 * Ranks each vertex by its PageRank, as computed by JUNG's scoring.PageRank with the given bias
 * (the random-jump probability); normalized (divided by the sum) unless setNormalizeRankings(false).
 */
public class PageRank<V, E> extends AbstractRanker<V, E> {
	public static final String KEY = "PageRank.score";

	private final double bias;

	public PageRank(DirectedGraph<V, E> graph, double bias) {
		initialize(graph, true, false);
		this.bias = bias;
	}

	@Override
	public Object getRankScoreKey() {
		return KEY;
	}

	@Override
	public void step() {
		edu.uci.ics.jung.algorithms.scoring.PageRank<V, E> rank = new edu.uci.ics.jung.algorithms.scoring.PageRank<V, E>(getGraph(), bias);
		rank.evaluate();
		for (V v : getVertices()) {
			setVertexRankScore(v, rank.getVertexScore(v));
		}
		normalizeRankings();
	}
}
