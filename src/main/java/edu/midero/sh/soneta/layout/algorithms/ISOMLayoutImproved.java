package edu.midero.sh.soneta.layout.algorithms;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.algorithms.layout.util.RandomLocationTransformer;
import edu.uci.ics.jung.algorithms.util.IterativeContext;
import edu.uci.ics.jung.graph.Graph;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Random;

/**
 * Inverted self-organising map layout (Meyer's ISOM) whose epoch limit can be set; unlike JUNG's
 * ISOMLayout, reset() keeps the limit.
 * <p>
 * Each step picks a random point of the area; the vertex nearest to it and its neighbours up to
 * the current radius move towards it, by the adaption halved per edge of distance. Adaption cools
 * down over the epochs, and the radius shrinks every hundred epochs.
 *
 * @param <V> Vertex type
 * @param <E> Edge type
 */
public class ISOMLayoutImproved<V, E> extends AbstractLayout<V, E> implements IterativeContext {

	protected int maxEpoch = 2000;
	protected int epoch;
	protected int radius;
	protected double adaption;
	protected int radiusConstantTime = 100;
	protected int minRadius = 1;
	protected double initialAdaption = 0.9;
	protected double coolingFactor = 2;
	protected Random random = new Random();

	public ISOMLayoutImproved(Graph<V, E> g) {
		super(g);
	}

	/**
	 * Random start positions, first epoch.
	 */
	public void initialize() {
		setInitializer(new RandomLocationTransformer<V>(getSize()));
		epoch = 1;
		radius = 5;
		adaption = initialAdaption;
	}

	public void reset() {
		initialize();
	}

	public void step() {
		if (done()) {
			return;
		}
		adjust();
		epoch++;
		adaption = initialAdaption * Math.exp(-coolingFactor * epoch / maxEpoch);
		if (radius > minRadius && epoch % radiusConstantTime == 0) {
			radius--;
		}
	}

	protected void adjust() {
		Dimension d = getSize();
		double x = random.nextDouble() * d.getWidth();
		double y = random.nextDouble() * d.getHeight();
		V winner = null;
		double best = Double.MAX_VALUE;
		for (V v : getGraph().getVertices()) {
			double dist = transform(v).distanceSq(x, y);
			if (dist < best) {
				best = dist;
				winner = v;
			}
		}
		if (winner == null) {
			return;
		}
		// breadth-first from the winner, up to the radius
		Map<V, Integer> distance = new HashMap<V, Integer>();
		distance.put(winner, 0);
		LinkedList<V> queue = new LinkedList<V>();
		queue.add(winner);
		while (!queue.isEmpty()) {
			V v = queue.removeFirst();
			int dist = distance.get(v);
			if (!isLocked(v)) {
				Point2D p = transform(v);
				double factor = adaption / Math.pow(2, dist);
				offsetVertex(v, factor * (x - p.getX()), factor * (y - p.getY()));
			}
			if (dist < radius) {
				for (V n : getGraph().getNeighbors(v)) {
					if (!distance.containsKey(n)) {
						distance.put(n, dist + 1);
						queue.add(n);
					}
				}
			}
		}
	}

	public boolean done() {
		return epoch >= maxEpoch;
	}

	public void setMaxEpoch(int maxEpoch) {
		this.maxEpoch = maxEpoch;
	}
}
