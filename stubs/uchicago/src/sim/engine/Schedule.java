// Stand-in for the host toolkit's schedule, written from this project's callers.
package uchicago.src.sim.engine;

/**
 * Schedules actions at a tick, at an interval, every tick from a start, at the end and at pause,
 * either as BasicAction or by target object and public no-argument method name.
 */
public class Schedule extends ScheduleBase {

	public Schedule() {
	}

	/** Once at the given tick. */
	public BasicAction scheduleActionAt(double at, BasicAction action) {
		return add(action, at, 0, RANDOM);
	}

	protected BasicAction scheduleActionAt(double at, BasicAction action, Order order, double duration) {
		return add(action, at, 0, order);
	}

	public BasicAction scheduleActionAt(double at, Object target, String methodName) {
		return scheduleActionAt(at, createAction(target, methodName));
	}

	/** Every interval ticks, first at the current time plus the interval. */
	public BasicAction scheduleActionAtInterval(double interval, BasicAction action) {
		return add(action, currentTime + interval, interval, RANDOM);
	}

	public BasicAction scheduleActionAtInterval(double interval, BasicAction action, Order order, double duration) {
		return add(action, currentTime + interval, interval, order);
	}

	public BasicAction scheduleActionAtInterval(double interval, Object target, String methodName, Order order) {
		return scheduleActionAtInterval(interval, createAction(target, methodName), order, 0);
	}

	/** Every tick from the given start. */
	public BasicAction scheduleActionBeginning(double start, BasicAction action) {
		return add(action, start, 1, RANDOM);
	}

	public BasicAction scheduleActionBeginning(double start, Object target, String methodName) {
		return scheduleActionBeginning(start, createAction(target, methodName));
	}

	public BasicAction scheduleActionAtEnd(BasicAction action) {
		endActions.add(action);
		return action;
	}

	public BasicAction scheduleActionAtEnd(Object target, String methodName) {
		return scheduleActionAtEnd(createAction(target, methodName));
	}

	public BasicAction scheduleActionAtPause(BasicAction action) {
		pauseActions.add(action);
		return action;
	}

	public BasicAction scheduleActionAtPause(Object target, String methodName) {
		return scheduleActionAtPause(createAction(target, methodName));
	}
}
