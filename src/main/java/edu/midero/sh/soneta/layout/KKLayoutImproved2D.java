package edu.midero.sh.soneta.layout;

import edu.uci.ics.jung.algorithms.layout.KKLayout;
import edu.uci.ics.jung.algorithms.shortestpath.DistanceStatistics;
import edu.uci.ics.jung.algorithms.shortestpath.UnweightedShortestPath;
import edu.uci.ics.jung.graph.DirectedSparseMultigraph;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.UndirectedSparseMultigraph;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.layout.KKLayout2D_Fixed;

import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.graph.RepastEdge;

/**
 * 
 * Implementation of the Kamada-Kawai algorithm for node layout. Using this
 * layout in context of a <code>ContextJungNetwork</code> gives data to
 * initialize the layout algorithm.
 * 
 * Discriminate graph type for KKLayout distance specification.
 * 
 * 
 * @param <T>
 *            The type of the network. This is used as a class parameter to
 *            allow arbitrary networks.
 */
public class KKLayoutImproved2D<T> extends KKLayout2D_Fixed<T> {



	/**
	 * Builds a fresh KKLayout on the network's graph and runs it. Size and iteration limits are
	 * applied before iterateLayout, so the run uses them.
	 */
	@Override
	protected void setLayout() {
		Graph graph = ((ContextJungNetwork) network).getGraph();
		layout = new KKLayout<T, RepastEdge<T>>(graph);
		// specify layout only settings
		((KKLayout) layout).setLengthFactor(length_factor);
		if (graph instanceof DirectedSparseMultigraph) {
			UndirectedSparseMultigraph<T, RepastEdge<T>> undirGraph = NetworkUtilities
					.getUndirectedGraph((DirectedSparseMultigraph) graph);
			// For directed graphs the length factor is scaled by directed over undirected
			// diameter, e.g. 0.9 * 6 / 3 = 1.8. The true flag makes the diameter skip unreachable
			// pairs instead of returning infinity. Without edges both are 0 and the factor stays.
			double directedDiameter = DistanceStatistics.diameter(graph,
					new UnweightedShortestPath<T, RepastEdge<T>>(graph), true);
			double undirectedDiameter = DistanceStatistics.diameter(undirGraph,
					new UnweightedShortestPath<T, RepastEdge<T>>(undirGraph),
					true);
			((KKLayout) layout).setLengthFactor(undirectedDiameter > 0 ? length_factor * directedDiameter / undirectedDiameter : length_factor);
		}
		layout.setSize(size);
		// specify iterative layout only settings
		((KKLayout) layout).setMaxIterations(maxIterations);
		iterateLayout();
	}



	/**
	 * Reuses the existing layout but reapplies every setting, since the graph and its diameters
	 * may have changed since the last run.
	 */
	@Override
	public void update() {
		Graph graph = ((ContextJungNetwork) network).getGraph();
		// specify layout only settings
		((KKLayout) layout).setLengthFactor(length_factor);
		if (graph instanceof DirectedSparseMultigraph) {
			UndirectedSparseMultigraph<T, RepastEdge<T>> undirGraph = NetworkUtilities
					.getUndirectedGraph((DirectedSparseMultigraph) graph);
			double directedDiameter = DistanceStatistics.diameter(graph,
					new UnweightedShortestPath<T, RepastEdge<T>>(graph), true);
			double undirectedDiameter = DistanceStatistics.diameter(undirGraph,
					new UnweightedShortestPath<T, RepastEdge<T>>(undirGraph),
					true);
			((KKLayout) layout).setLengthFactor(undirectedDiameter > 0 ? length_factor * directedDiameter / undirectedDiameter : length_factor);
		}		
		((KKLayout) layout).setMaxIterations(maxIterations);
		layout.setSize(size);
		iterateLayout();
	}
}
