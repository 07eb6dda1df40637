package edu.midero.sh.soneta.core;

import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.visualization.DisplayHandler;

import uchicago.src.sim.engine.SimModel;

/**
 * Prepares the library for a (new) run of a model.
 */
public class ReSoNetAInitializer {

	/**
	 * Drops the library's per-run state, the schedule and the displays of an earlier run, so that
	 * the model's setup starts clean. Call it before the model fetches the schedule.
	 * 
	 * @param model
	 *            the model being set up
	 */
	public static void setup(SimModel model) {
		ScheduleAdapted.reset();
		DisplayHandler.getInstance().reset();
	}
}
