/*
 * Builds a display descriptor for a projection and its context, then ties a DCCActionAdapted to
 * that descriptor and the schedule before returning the descriptor to the caller.
 */
package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.core.change.ChangeFiring;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DCCActionAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;

import repast.simphony.space.projection.Projection;

public class DisplayWizardLight {

	/**
	 * Creates a display to visualize objects contained in context within the
	 * given projection.
	 * 
	 */
	public static <T extends ChangeFiring, S extends NetworkMeasureSupport> DefaultDisplayDescriptorAdapted<T, S> createDisplay(
			Projection<T> projection, DefaultContextAdapted<T> context,
			ScheduleAdapted schedule) {
		DefaultDisplayDescriptorAdapted<T, S> descriptor = new DefaultDisplayDescriptorAdapted<T, S>(
				projection, context);
		// The created action is not stored here, so anything it contributes must come from its
		// constructor.
		new DCCActionAdapted<T, S>(descriptor, schedule);
		return descriptor;
	}

}
