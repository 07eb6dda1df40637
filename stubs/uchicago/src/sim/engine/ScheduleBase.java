// Stand-in for the host toolkit's schedule base, written from this project's callers.
package uchicago.src.sim.engine;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps tick actions, end actions and pause actions. {@link #execute()} advances to the earliest
 * tick that has an action due and runs that tick's actions, those ordered LAST after the others.
 */
public class ScheduleBase {

	/** Run order of an action within its tick. */
	public enum Order { RANDOM, LAST }

	public static final Order RANDOM = Order.RANDOM;

	public static final Order LAST = Order.LAST;

	protected final List<BasicAction> actions = new ArrayList<BasicAction>();

	protected final List<BasicAction> lastActions = new ArrayList<BasicAction>();

	protected final List<BasicAction> endActions = new ArrayList<BasicAction>();

	protected final List<BasicAction> pauseActions = new ArrayList<BasicAction>();

	protected double currentTime;

	/** Wraps a public no-argument method of target as an action. */
	public static BasicAction createAction(final Object target, String methodName) {
		try {
			final Method method = target.getClass().getMethod(methodName);
			return new BasicAction() {
				@Override
				public void execute() {
					try {
						method.invoke(target);
					} catch (Exception e) {
						throw new RuntimeException("Scheduled method " + method + " failed", e);
					}
				}
			};
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("No public method " + methodName + "() in " + target.getClass(), e);
		}
	}

	public double getCurrentTime() {
		return currentTime;
	}

	protected BasicAction add(BasicAction action, double at, double interval, Order order) {
		action.setNextTime(at);
		action.setIntervalTime(interval);
		(order == LAST ? lastActions : actions).add(action);
		return action;
	}

	public void removeAction(BasicAction action) {
		actions.remove(action);
		lastActions.remove(action);
		pauseActions.remove(action);
	}

	public void removeEndAction(BasicAction action) {
		endActions.remove(action);
	}

	/**
	 * Runs the next tick: the earliest time at which an action is due. Repeating actions are moved
	 * on by their interval, one-off actions are dropped.
	 */
	public void execute() {
		double next = Double.POSITIVE_INFINITY;
		for (BasicAction action : all())
			next = Math.min(next, action.getNextTime());
		if (next == Double.POSITIVE_INFINITY)
			return;
		currentTime = next;
		for (List<BasicAction> list : List.of(actions, lastActions)) {
			for (BasicAction action : new ArrayList<BasicAction>(list)) {
				if (action.getNextTime() != next || !list.contains(action))
					continue;
				if (action.getIntervalTime() > 0)
					action.setNextTime(next + action.getIntervalTime());
				else
					list.remove(action);
				action.execute();
			}
		}
	}

	private List<BasicAction> all() {
		List<BasicAction> all = new ArrayList<BasicAction>(actions);
		all.addAll(lastActions);
		return all;
	}

	public void executeEndActions() {
		for (BasicAction action : new ArrayList<BasicAction>(endActions))
			action.execute();
	}

	public void executePauseActions() {
		for (BasicAction action : new ArrayList<BasicAction>(pauseActions))
			action.execute();
	}
}
