package edu.midero.sh.soneta.layout.algorithms;

import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.graph.Graph;
import edu.midero.sh.soneta.layout.SortableVertex;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Extension to the CircleLayout that uses the compareWithVertex() values of the vertices.
 * 
 * All vertices must implement the SortableVertex interface for that.
 * 
 * 
 * @param <V> Vertex type
 * @param <E> Edge type
 * @see SortableVertex
 * @see CircleLayout
 *
 */
public class OrderedCircleLayout<V, E> extends CircleLayout<V, E>{

	public OrderedCircleLayout(Graph<V, E> g) {
		super(g);
	}
	
	// JUNG 2.0.1's CircleLayout has no orderVertices: initialize() below calls it
	public void orderVertices(V[] vertices){
		// Only the first element picks the branch, so an empty array throws here.
		if (vertices[0] instanceof SortableVertex){
			// The sort is stable, so vertices comparing equal keep their order and all stay.
			Arrays.sort(vertices, (Comparator) new Comparator<SortableVertex>(){
						@Override
						public int compare(SortableVertex o1, SortableVertex o2) {
							return o1.compareWithVertex(o2);
						}
						public boolean equals(SortableVertex o1, SortableVertex o2){
							if (o1.compareWithVertex(o2)==0)
								return true;
							else
								return false;
						}						
					});
		}else{
			// Without SortableVertex the vertices must be Comparable, otherwise the sort throws
			// ClassCastException.
			Arrays.sort(vertices);
		}			
		setVertexOrder(Arrays.asList(vertices));
	}

	@Override
	public void initialize() {
		if (getGraph().getVertexCount() > 0)
			orderVertices((V[]) getGraph().getVertices().toArray());
		super.initialize();
	}

}
