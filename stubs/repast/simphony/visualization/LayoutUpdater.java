// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization;

import java.util.EnumSet;
import java.util.Set;

/**
 * Decides at each display update whether the layout runs again: when a trigger condition was
 * raised since the last update, or every interval updates when the frequency says so.
 */
public class LayoutUpdater {

	public enum Condition { ADDED, REMOVED }

	protected Layout layout;
	protected IDisplay.LayoutFrequency frequency;
	protected int interval;
	protected int count;
	protected Set<Condition> conditions = EnumSet.noneOf(Condition.class);
	protected boolean updateItemsLocation = true;

	public LayoutUpdater(Layout layout, IDisplay.LayoutFrequency frequency, int interval) {
		this.layout = layout;
		this.frequency = frequency;
		this.interval = Math.max(1, interval);
	}

	public synchronized void addTriggerCondition(Condition condition) {
		conditions.add(condition);
	}

	/** Runs the layout if due; getUpdateItemsLocation then tells the layers to move their items. */
	public synchronized void update() {
		updateItemsLocation = !conditions.isEmpty()
				|| (frequency == IDisplay.LayoutFrequency.AT_INTERVAL && ++count % interval == 0);
		conditions.clear();
		if (updateItemsLocation) {
			layout.update();
		}
	}

	public boolean getUpdateItemsLocation() {
		return updateItemsLocation;
	}

	public Layout getLayout() {
		return layout;
	}
}
