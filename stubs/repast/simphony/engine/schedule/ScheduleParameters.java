// Stand-in for the host toolkit's schedule parameters, written from this project's callers.
package repast.simphony.engine.schedule;

/**
 * When an action runs: first at start, then every interval ticks, with a priority (LAST_PRIORITY
 * runs after the others of a tick) and a duration the schedule is handed.
 */
public class ScheduleParameters {

	public static final double LAST_PRIORITY = Double.NEGATIVE_INFINITY;

	protected final double start, interval, priority, duration;

	protected ScheduleParameters(double start, double interval, double priority, double duration) {
		this.start = start;
		this.interval = interval;
		this.priority = priority;
		this.duration = duration;
	}

	public static ScheduleParameters createRepeating(double start, double interval, double priority) {
		return createRepeating(start, interval, priority, 0);
	}

	public static ScheduleParameters createRepeating(double start, double interval, double priority, double duration) {
		return new ScheduleParameters(start, interval, priority, duration);
	}

	public double getStart() {
		return start;
	}

	public double getInterval() {
		return interval;
	}

	public double getPriority() {
		return priority;
	}

	public double getDuration() {
		return duration;
	}
}
