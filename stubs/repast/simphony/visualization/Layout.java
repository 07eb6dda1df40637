// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization;

/**
 * Places the objects of a projection of type U.
 */
public interface Layout<T, U> {

	void setProjection(U projection);

	/** Computes the positions again. */
	void update();

	/** The position of the object as {x, y}. */
	float[] getLocation(Object obj);
}
