/*
 * Creates a display from a display descriptor, schedules it to update and render on the shared
 * schedule, and tears it down again. The constructor registers the instance with the
 * DisplayHandler singleton. runInitialize then builds the display through DisplayProducerAdapted,
 * wraps it in a DisplayUpdater and schedules it, optionally adding a node table. runCleanup
 * removes those actions and destroys the display. getDisplay and runCleanup rely on runInitialize
 * having run first.
 */
package edu.midero.sh.soneta.sadapted.visualization.engine;

import edu.midero.sh.soneta.core.change.ChangeFiring;
import edu.midero.sh.soneta.gui.AbstractNodeTable;
import edu.midero.sh.soneta.gui.DefaultNodeTable;
import edu.midero.sh.soneta.help.ReSoNetAUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;
import edu.midero.sh.soneta.visualization.DisplayHandler;

import javax.swing.JOptionPane;

import repast.simphony.engine.environment.RunState;
import repast.simphony.engine.schedule.NonModelAction;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.parameter.Parameters;
import repast.simphony.visualization.IDisplay;
import repast.simphony.visualization.engine.DisplayDescriptor;

import uchicago.src.sim.engine.BasicAction;
import uchicago.src.sim.engine.Schedule;

public class DCCActionAdapted<T extends ChangeFiring, S extends NetworkMeasureSupport> {

	/**
	 * Descriptor defining how to display the display.
	 */
	protected DefaultDisplayDescriptorAdapted<T, S> descriptor;

	/**
	 * Schedule action for updating the display.
	 */
	protected BasicAction displayUpdate;

	/**
	 * The updater used to update the display.
	 */
	protected DisplayUpdater displayUpdater;
	/**
	 * If the action has been initialized.
	 */
	protected boolean initialized = false;
	
	/**
	 * Static, so every instance shares one schedule, and each constructor call replaces it for all
	 * instances.
	 */
	protected static ScheduleAdapted schedule = null;
	
	protected AbstractNodeTable<S> nodeTable;

	/** Schedule action for updating the node table. */
	protected BasicAction nodeTableUpdate;
	
	public DCCActionAdapted(DefaultDisplayDescriptorAdapted<T, S> descriptor, ScheduleAdapted schedule) {
		this.descriptor = descriptor;
		this.schedule = schedule;
		DisplayHandler.getInstance().addDCCActionAdapted(this);
	}
	
	@NonModelAction
	static class DisplayUpdater extends BasicAction {
		IDisplay display;

		public DisplayUpdater(IDisplay display) {
			this.display = display;
		}

		public void execute() {
			display.update();
			display.render();
		}
	}

	/**
	 * Runs the action. This is where the display is created.
	 */
	public void runInitialize() {
		// 3D displays need Java3D on the classpath; without it a dialog is shown and nothing is
		// created, which leaves initialized false.
		if (descriptor.getDisplayType() == DisplayDescriptor.DisplayType.THREE_D) {
			try {
				Class.forName("javax.media.j3d.TransformGroup");
			} catch (ClassNotFoundException e) {
				JOptionPane
						.showMessageDialog(
								null,
								"Java3D (java3d.dev.java.net) is required for 3D displays.\n"
										+ "Aborting 3D display creation of '"
										+ descriptor.getName() + "'.");
				return;
			}
		}

		DisplayProducerAdapted<T, S> creator = new DisplayProducerAdapted<T, S>(descriptor);
		try {
			IDisplay display = creator.createDisplay();

			display.init();
			
			displayUpdater = new DisplayUpdater(display);
			// Set before scheduling, so if a later step throws, runCleanup still destroys the
			// display that was already initialized.
			initialized = true;

			ScheduleParameters schedparam = descriptor.getScheduleParameters();

			// The interval goes on the action itself, while start and duration are passed when
			// scheduling it at tick end.
			displayUpdater.setIntervalTime(schedparam.getInterval());
			displayUpdate = schedule.scheduleActionAtTickEnd(schedparam.getStart(),
			        displayUpdater, schedparam.getDuration());
			// setupNodeTable throws ClassCastException unless the display is a Display2DAdapted,
			// and the catch below reports that like any other failure.
			if (descriptor.isDisplayNodeTable()) {
				setupNodeTable();
			}
		} catch (Exception excep) {
			// Errors are reported through ReSoNetAUtilities; if reporting fails too, the stack
			// trace is printed instead.
			try {
				ReSoNetAUtilities.error("Error while creating displays", excep);				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Cleanup actions. If the display is created then the display is disposed.
	 */
	public void runCleanup() {
		// Both the scheduled action and the updater are removed from the schedule.
		if (displayUpdate != null) // deactivate display update
			{ schedule.removeAction(displayUpdate); schedule.removeAction(displayUpdater); }
		if (nodeTableUpdate != null)
			schedule.removeAction(nodeTableUpdate);
		if (initialized) {
			displayUpdater.display.getPanel();

			displayUpdater.display.destroy();
			// After cleanup, getDisplay returns null until runInitialize runs again.
			displayUpdater.display = null;

			initialized = false;

		}
		displayUpdate = null;
	}

	/**
	 * Not supported. This method is not functional
	 */
	public void runInitialize(RunState runState, Object contextId,
			Parameters params) {
		ReSoNetAUtilities.methodNotSupported(getClass().getName(), "runInitialize");
	}
	
	/**
	 * Sets up the node table according to the current displayUpdater display
	 */
	protected void setupNodeTable() {
		if (displayUpdater.display instanceof Display2DAdapted) {
			nodeTable = new DefaultNodeTable((Display2DAdapted)displayUpdater.display, schedule, descriptor);
			nodeTable.init();
			// Runs the table's update method every tick from tick 1, placed with Schedule.LAST.
			nodeTableUpdate = schedule.scheduleActionAtInterval(1, nodeTable, "update", Schedule.LAST);
		} else {
			throw new ClassCastException("Tried to create a NodeTable for a display differend from Display2DAdapted!");
		}
	}

	/**
	 * Throws NullPointerException if runInitialize has not yet created the updater.
	 */
	public IDisplay getDisplay() {
		return displayUpdater.display;
	}

	public DefaultDisplayDescriptorAdapted<T, S> getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(DefaultDisplayDescriptorAdapted<T, S> descriptor) {
		this.descriptor = descriptor;
	}

	public AbstractNodeTable<S> getNodeTable() {
		return nodeTable;
	}

}
