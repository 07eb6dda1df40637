// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.visualization2D;

import edu.umd.cs.piccolo.PLayer;
import edu.umd.cs.piccolo.PNode;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import repast.simphony.visualization.LayoutUpdater;

/**
 * A Piccolo layer that draws one visual item per displayed object. Changes are taken in by
 * update (off the drawing) and put on the canvas by applyUpdates.
 */
public abstract class DisplayLayer2D<T, V extends PNode> extends PLayer {

	private static final long serialVersionUID = 1L;

	/** Displayed object mapped to its visual item. */
	protected Map<T, V> visualItemMap = new HashMap<T, V>();

	public abstract void addObject(Object o);

	public abstract void removeObject(Object o);

	public abstract void update(LayoutUpdater updater);

	public abstract void applyUpdates();

	public abstract V getVisualItem(Object o);

	/** The objects drawn by the given items. */
	public abstract List<Object> findObjsForItems(Collection<PNode> nodes);
}
