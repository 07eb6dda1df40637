package edu.midero.sh.soneta.help;

import edu.uci.ics.jung.graph.DirectedGraph;
import edu.uci.ics.jung.graph.UndirectedSparseMultigraph;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;

import repast.simphony.space.graph.RepastEdge;

import uchicago.src.sim.network.DefaultEdge;
import uchicago.src.sim.network.Edge;

/**
 * A collection of static methods offering functionalities to network representations.
 *
 */
public class NetworkUtilities {

	/**
	 * Instantiates and adds an {@link Edge} from '{@code from}' to '{@code to}'.
	 * 
	 * @param from
	 *            Object
	 * @param to
	 *            Object
	 * 
	 * @see uchicago.src.sim.network.DefaultEdge
	 */
	public static <T extends NetworkChangeFiringNode> void buildDirectedEdge(T from, T to) {

		// The same edge object goes into the source's out-list and the target's in-list.
		Edge edge = new DefaultEdge(from, to);

		from.addOutEdge(edge);
		to.addInEdge(edge);
	}

	/**
	 * Just a unified call of the method {@link #buildDirectedEdge(NetworkChangeFiringNode, NetworkChangeFiringNode)}
	 * for the two vertices in both ways.
	 * 
	 * @param first The first vertex
	 * @param second The second vertex
	 * 
	 * @see #buildDirectedEdge(NetworkChangeFiringNode, NetworkChangeFiringNode)
	 */
	public static <T extends NetworkChangeFiringNode> void buildUndirectedEdge(T first, T second) {

		// Creates two separate edge objects, one for each direction.
		buildDirectedEdge(first, second);
		buildDirectedEdge(second, first);
	}

	/**
	 * An undirected edge. Just a more sociologically loaded representation
	 * of the {@link #buildUndirectedEdge} method.
	 * 
	 * @param enable
	 *            The first object
	 * @param enabled
	 *            The second object
	 * 
	 * @see #buildUndirectedEdge(NetworkChangeFiringNode, NetworkChangeFiringNode)
	 */
	public static <T extends NetworkChangeFiringNode> void buildMutualEdge(T enable, T enabled) {

		buildUndirectedEdge(enable, enabled);
	}
	
	public static <T extends NetworkChangeFiringNode> void buildGroup(T[] agents) {
		
		for(int i=0; i<agents.length; i++) {
			// Starting j at i and skipping i == j links each unordered pair once. For example, 4
			// agents give 6 pairs and 12 directed edges.
			for(int j=i; j<agents.length; j++) {
				if(i != j) {
					buildUndirectedEdge(agents[i], agents[j]);
				}
			}
		}
		
	}
	
	public static <V> UndirectedSparseMultigraph<V,RepastEdge<V>> getUndirectedGraph(DirectedGraph<V,RepastEdge<V>> graph) {
		
		UndirectedSparseMultigraph<V,RepastEdge<V>> undirGraph = new  UndirectedSparseMultigraph<V,RepastEdge<V>>();
		
		for(V vertex : graph.getVertices()) {
			
			if(!undirGraph.containsVertex(vertex))
				undirGraph.addVertex(vertex);
			
			// Each directed edge is the in-edge of exactly one vertex, so it is copied exactly
			// once. A reciprocal pair becomes two parallel undirected edges.
			for(RepastEdge<V> edge : graph.getInEdges(vertex)) {
				
				// The source may not have been visited yet.
				if(!undirGraph.containsVertex(edge.getSource()))
					undirGraph.addVertex(edge.getSource());
				
				undirGraph.addEdge( new RepastEdge<V>(edge.getSource(),vertex,false),edge.getSource(),vertex);
				
			}
			
		}
		
		return undirGraph;
	}
}
