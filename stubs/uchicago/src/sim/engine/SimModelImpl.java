// Stand-in for the host toolkit's model base class, written from this project's callers.
package uchicago.src.sim.engine;

import java.util.LinkedHashMap;
import java.util.Map;

import uchicago.src.sim.gui.DisplaySurface;

/**
 * Model base that keeps its display surfaces by name, so the runner can watch and dispose them.
 */
public abstract class SimModelImpl implements SimModel {

	final Map<String, DisplaySurface> surfaces = new LinkedHashMap<String, DisplaySurface>();

	/** A surface registered again under the same name replaces the earlier one. */
	public void registerDisplaySurface(String name, DisplaySurface surface) {
		surfaces.put(name, surface);
	}
}
