// Stand-in for the host toolkit's schedule action, written from this project's callers.
package uchicago.src.sim.engine;

/**
 * An action the schedule runs: at nextTime, then every intervalTime ticks when intervalTime > 0.
 */
public abstract class BasicAction {

	protected double nextTime;

	protected double intervalTime;

	public abstract void execute();

	public double getNextTime() {
		return nextTime;
	}

	public void setNextTime(double nextTime) {
		this.nextTime = nextTime;
	}

	public double getIntervalTime() {
		return intervalTime;
	}

	public void setIntervalTime(double intervalTime) {
		this.intervalTime = intervalTime;
	}
}
