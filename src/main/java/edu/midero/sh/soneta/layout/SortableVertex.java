package edu.midero.sh.soneta.layout;

/**
 * Interface marking vertices (SortableVertices) that are orderable.
 * 
 *
 */
public interface SortableVertex {
	/**
	 * Vertices implementing this interface have to provide a comparison with another
	 * vertex. Hence the "sorting order" of the vertices is defined by this function.
	 * @param v SortableVertex
	 * @return -1 if v is "smaller" than this, 0 if v equals this, and 1 if v is "bigger" than this.
	 */
	public int compareWithVertex(SortableVertex v);
}
