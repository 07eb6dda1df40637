// Stand-in for the host toolkit's data gatherer controller action, written from this project's callers.
package repast.simphony.data.engine;

import repast.simphony.context.Context;
import repast.simphony.engine.schedule.ScheduleParameters;

/** Gathers a data set's values from the agents a context supplies, on a schedule. */
public abstract class DefaultDataGathererControllerAction<T> {

	public abstract ScheduleParameters getScheduleParameters();

	/** The agents of the context whose data is gathered. */
	public abstract Iterable<T> getObjectsSource(Context<? extends T> context);
}
