package edu.midero.sh.soneta.r31adapted.engine;

import uchicago.src.sim.engine.BasicAction;
import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.ScheduleBase;

/**
 * Singleton over the schedule: getInstance() hands out one instance until reset() is called.
 */
public class ScheduleAdapted extends Schedule {
	/** The very instance of the ScheduledAdapted */
	protected static ScheduleAdapted schedule;

	private ScheduleAdapted() {
	}

	/**
	 * @return the {@link ScheduleAdapted} that is used for execution in the
	 *         current simulation
	 */
	public static ScheduleAdapted getInstance() {
		// Created on the first call, and again on the first call after each reset().
		if (schedule == null) {
			schedule = new ScheduleAdapted();
		}
		return schedule;
	}

	/**
	 * Resets the current schedule, so that the next call of
	 * {@link #getInstance()} creates a new one.
	 */
	public static void reset() {
		// References obtained before the reset keep pointing at the old schedule.
		ScheduleAdapted.schedule = null;
	}

	/**
	 * Schedules the action for one execution at the given tick, ordered last
	 * within that tick.
	 * 
	 * @param start
	 *            - The tick the action should be executed
	 * @param action
	 *            - The action that should get executed
	 * @param duration
	 *            - The duration passed on to the schedule
	 * @return the action that should be executed
	 */
	public BasicAction scheduleOnceAtTickEnd(double start, BasicAction action,
			double duration) {
		// Schedule.LAST places the action after the other actions of the same tick.
		return this.scheduleActionAt(start, action, Schedule.LAST, duration);
	}

	/**
	 * Schedules the action for a one-off-execution at the given tick with the
	 * given order. Made public to allow access from outside the schedule.
	 */
	@Override
	public BasicAction scheduleActionAt(double start, BasicAction action,
			Order order, double duration) {
		return super.scheduleActionAt(start, action, order, duration);
	}

	/**
	 * Schedules the action for repeated execution in the intervall specified by
	 * the given double, using the given {@code Order} within a tick.
	 */
	public BasicAction scheduleActionAtInterval(double interval,
			BasicAction action, Order order, double duration) {
		return super.scheduleActionAtInterval(interval, action, order, duration);
	}

	/**
	 * Exact equal to
	 * {@link #scheduleActionAtInterval(double, BasicAction, Order, double)},
	 * offered under a separate public name.
	 * 
	 * @param interval
	 *            - the interval of the repeated execution
	 * @param action
	 *            - the action that should get executed
	 * @param order
	 *            - the order that should be used (the run order)
	 * @param duration
	 *            - the duration passed on to the schedule
	 * @return The action that should be executed
	 */
	public BasicAction scheduleActionAtIntervalPublic(double interval,
			BasicAction action, Order order, double duration) {
		return this.scheduleActionAtInterval(interval, action, order, duration);
	}

	/**
	 * Simple action to handle the scheduling issue. When executed, it
	 * schedules the wrapped action in a one tick interval, ordered last.
	 */
	static class LaterAction extends BasicAction {
		BasicAction action;
		double duration;
		ScheduleAdapted schedule;

		public LaterAction(BasicAction action, ScheduleAdapted schedule,
				double duration) {
			this.action = action;
			this.duration = duration;
			this.schedule = schedule;
		}

		/**
		 * Runs once at the tick given to scheduleActionAtTickEnd. It passes 1.0 as the interval
		 * and LAST as the order, so the wrapped action repeats every tick at the tick end with the
		 * stored duration.
		 */
		public void execute() {
			schedule.scheduleActionAtIntervalPublic(1.0d, action, Schedule.LAST,
					duration);
		}
	}

	/**
	 * Schedules the action for repeated execution every tick at the tick end.
	 * At the given tick a helper action is executed that schedules the
	 * given action in a one tick interval, ordered last.
	 * 
	 * @see #scheduleActionAtInterval(double, BasicAction, Order, double)
	 * @param start
	 *            - the tick an interval should start
	 * @param action
	 *            - the action that should get executed
	 * @param duration
	 *            - the duration passed on to the schedule
	 * @return The action that should be executed
	 */
	public BasicAction scheduleActionAtTickEnd(double start, BasicAction action,
			double duration) {
		// The one-off LaterAction helper is scheduled here, and its result is returned, not the
		// given action. The duration is only used later, for the wrapped action's repeated
		// scheduling.
		return this.scheduleActionAt(start, new LaterAction(action, this,
				duration));
	}
}
