// Stand-in for the host toolkit's model runner, written from this project's callers.
package uchicago.src.sim.engine;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;

import uchicago.src.sim.gui.DisplaySurface;

/**
 * Starts a model and runs its schedule tick by tick. Parameters are read from Java system
 * properties of the names in the model's getInitParam(), e.g. -DnetworkSize=40; -Dticks=N stops
 * the run after N ticks, else it runs until a display window is closed. A stopped run keeps its
 * windows open, with no more ticks, until one is closed.
 */
public class SimInit {

	/** Pause between two ticks in milliseconds, so the displays can be followed */
	private static final long PAUSE = 250;

	/**
	 * Sets the parameters, calls setup() and begin(), and runs the ticks. Unless batch, they run on
	 * a thread of their own with a pause between ticks, and the program exits once a window is
	 * closed; in batch they run at once on the calling thread, and the call returns at the end.
	 */
	public void loadModel(final SimModel model, String paramFile, final boolean batch) {
		for (String name : model.getInitParam())
			if (System.getProperty(name) != null)
				setParameter(model, name, System.getProperty(name));
		model.setup();
		model.begin();
		if (batch) {
			run(model, 0, true);
		} else {
			new Thread("model run") {
				@Override
				public void run() {
					SimInit.this.run(model, PAUSE, false);
					System.exit(0);
				}
			}.start();
		}
	}

	private static void setParameter(SimModel model, String name, String value) {
		String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
		for (Method method : model.getClass().getMethods()) {
			if (method.getName().equals(setter) && method.getParameterCount() == 1) {
				PropertyEditor editor = PropertyEditorManager.findEditor(method.getParameterTypes()[0]);
				editor.setAsText(value);
				try {
					method.invoke(model, editor.getValue());
				} catch (ReflectiveOperationException e) {
					throw new IllegalArgumentException("Cannot set parameter " + name, e);
				}
				return;
			}
		}
		throw new IllegalArgumentException("No setter for parameter " + name);
	}

	/**
	 * Runs ticks until -Dticks are done or a display is closed, then the end actions; unless batch,
	 * the stopped run is then left to be looked at until a display is closed.
	 */
	private void run(SimModel model, long pause, boolean batch) {
		int ticks = Integer.getInteger("ticks", -1);
		for (int tick = 0; tick != ticks && !closed(model); tick++) {
			model.getSchedule().execute();
			if (!pause(pause))
				break;
		}
		model.getSchedule().executeEndActions();
		while (!batch && !surfaces(model).isEmpty() && !closed(model) && pause(pause)) {
			// the stopped run stays open to be looked at
		}
		for (DisplaySurface surface : surfaces(model))
			surface.dispose();
	}

	/** Sleeps the given milliseconds; false if interrupted. */
	private static boolean pause(long millis) {
		try {
			Thread.sleep(millis);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	private static Collection<DisplaySurface> surfaces(SimModel model) {
		return model instanceof SimModelImpl ? ((SimModelImpl) model).surfaces.values()
				: Collections.<DisplaySurface> emptyList();
	}

	private static boolean closed(SimModel model) {
		for (DisplaySurface surface : surfaces(model))
			if (surface.isClosed())
				return true;
		return false;
	}
}
