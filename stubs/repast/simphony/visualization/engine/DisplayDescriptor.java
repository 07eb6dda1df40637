// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.engine;

/**
 * Describes a display: its kind, its layout and what it shows.
 */
public interface DisplayDescriptor {

	enum DisplayType { TWO_D, THREE_D }

	void setDisplayType(DisplayType type);

	/** The name of the projection the layout places. */
	void setLayoutProjection(String name);

	void setLayoutClassName(String layoutClassName);
}
