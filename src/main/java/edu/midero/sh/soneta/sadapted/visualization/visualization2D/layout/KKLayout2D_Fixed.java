/*
 * Lays out the network with JUNG's KKLayout and computes the final positions synchronously.
 * setLayout builds a new layout over the network's graph and sets its length factor. For a
 * DirectedSparseMultigraph it rescales that factor by the ratio of directed to undirected
 * diameter. It then applies the size and iteration cap and calls iterateLayout, which resets the
 * layout and steps it until done. update and every projection event repeat the whole build, so the
 * settings and the diameter scaling are recomputed each time.
 */
package edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout;

import edu.uci.ics.jung.algorithms.layout.KKLayout;
import edu.uci.ics.jung.algorithms.shortestpath.DistanceStatistics;
import edu.uci.ics.jung.algorithms.shortestpath.UnweightedShortestPath;
import edu.uci.ics.jung.graph.DirectedSparseMultigraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseMultigraph;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.layout.DescribingLayout;
import edu.midero.sh.soneta.layout.LayoutSettingsSupport;

import java.awt.Dimension;

import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.graph.RepastEdge;
import repast.simphony.space.projection.ProjectionEvent;
import repast.simphony.space.projection.ProjectionListener;
import repast.simphony.visualization.visualization2D.layout.JungLayout;

public class KKLayout2D_Fixed <T> extends JungLayout<T> implements ProjectionListener<T> , LayoutSettingsSupport, DescribingLayout {

	protected Dimension size = new Dimension(500, 500);
	/**
	 * Iteration cap, exposed as the accuracy setting; it is small next to the other layouts'
	 * defaults.
	 */
	protected int maxIterations = 20;
	/**
	 * Base length factor; for directed graphs it is multiplied by the diameter ratio below.
	 */
	protected double length_factor = .9;
	protected String description ="Force-directed layout that aspires to map the"
			+ "geometric distance between vertices in the display to the theoretical"
			+ " distance of the graph represented by the geodesics";
	
	
	@Override
	protected void setLayout() {
		Graph<T, RepastEdge<T>> graph = ((ContextJungNetwork<T>) network).getGraph();
		layout = new KKLayout<T, RepastEdge<T>>(graph);
		((KKLayout<T, RepastEdge<T>>) layout).setLengthFactor(length_factor);
		
		// For directed graphs, the length factor is scaled by the directed diameter over the
		// undirected diameter. For example, 0.9 * 6 / 4 = 1.35. This replaces the factor set just
		// above, unless the graph has no edges and both diameters are 0.
		if (graph instanceof DirectedSparseMultigraph){
			// Undirected copy of the directed graph, so the two diameters can be compared.
			UndirectedSparseMultigraph<T, RepastEdge<T>> undirGraph = NetworkUtilities
					.getUndirectedGraph((DirectedSparseMultigraph<T, RepastEdge<T>>) graph);
			// The true flag makes unreachable pairs be skipped, so a graph that is not strongly
			// connected still gets a finite directed diameter.
			@SuppressWarnings("unchecked")
			double directedDiameter = DistanceStatistics.diameter(graph, new UnweightedShortestPath(graph), true);
			@SuppressWarnings("unchecked")
			double undirectedDiameter = DistanceStatistics.diameter(undirGraph, new UnweightedShortestPath(undirGraph), true);
			((KKLayout<T, RepastEdge<T>>) layout).setLengthFactor(undirectedDiameter > 0 ? length_factor*directedDiameter/undirectedDiameter : length_factor);
		}
		
		// Size and cap are applied after the length factor and before iteration begins.
		layout.setSize(size);
		((KKLayout<T, RepastEdge<T>>) layout).setMaxIterations(maxIterations);
		iterateLayout();
	}

	/**
	 * Rebuilds the layout rather than re-stepping the old one, so changes to the graph or settings
	 * are picked up.
	 */
	public void update() {
		setLayout();
	}

	/**
	 * reset must come before stepping so each run starts from fresh positions and an iteration
	 * count of zero.
	 */
	protected void iterateLayout() {
		((KKLayout<T, RepastEdge<T>>) layout).reset();
		while (!((KKLayout<T, RepastEdge<T>>) layout).done())
			((KKLayout<T, RepastEdge<T>>) layout).step();
	}

	@Override
	public void projectionEventOccurred(ProjectionEvent<T> evt) {
		setLayout();
	}
	
	public void setDimension(Dimension d){
		size = d;
	}

	public String getDescription(){
		return description;
	}
	
	public int getAccuracy() {
		return maxIterations;
	}

	public void setAccuracy(int accuracy) {
		maxIterations = accuracy;
	}

	@Override
	public Dimension getDimension() {
		return size;
	}

	/**
	 * Locks apply to the current layout object only; the next setLayout, update or projection
	 * event creates a new KKLayout and discards them.
	 */
	public void lock(T v, boolean state){
		layout.lock(v, state);
	}
}
