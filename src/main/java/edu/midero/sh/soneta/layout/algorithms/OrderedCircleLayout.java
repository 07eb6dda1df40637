package edu.midero.sh.soneta.layout.algorithms;

import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.graph.Graph;
import edu.midero.sh.soneta.layout.SortableVertex;

import java.util.Arrays;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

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
			// A TreeSet keeps one element per comparison result of 0, so vertices comparing equal
			// collapse into one.
			SortedSet<SortableVertex> set = new TreeSet<SortableVertex>(
					new Comparator<SortableVertex>(){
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
			set.addAll((java.util.List<? extends SortableVertex>) Arrays.asList(vertices));
			vertices = (V[]) set.toArray();
		}else{
			// Without SortableVertex the vertices must be Comparable, otherwise the TreeSet throws
			// ClassCastException.
			SortedSet<V> set = new TreeSet<V>(Arrays.asList(vertices));
			vertices = (V[]) set.toArray();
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
