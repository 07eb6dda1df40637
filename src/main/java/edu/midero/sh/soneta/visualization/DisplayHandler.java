package edu.midero.sh.soneta.visualization;

import edu.midero.sh.soneta.sadapted.visualization.engine.DCCActionAdapted;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton list of the display actions of the current run. Every DCCActionAdapted registers
 * itself here; the model initialises all their displays at once and a setup resets the list.
 */
public class DisplayHandler {

	protected static DisplayHandler instance;

	protected List<DCCActionAdapted> dccactionList = new ArrayList<DCCActionAdapted>();

	protected DisplayHandler() {
	}

	public static DisplayHandler getInstance() {
		if (instance == null) {
			instance = new DisplayHandler();
		}
		return instance;
	}

	public void addDCCActionAdapted(DCCActionAdapted action) {
		dccactionList.add(action);
	}

	public List<DCCActionAdapted> getDccactionList() {
		return dccactionList;
	}

	public int getNumDCCActions() {
		return dccactionList.size();
	}

	/**
	 * Creates and initialises the display of every registered action.
	 */
	public void initDisplays() {
		for (DCCActionAdapted action : dccactionList) {
			action.runInitialize();
		}
	}

	/**
	 * Cleans up the displays of the registered actions and forgets them.
	 */
	public void reset() {
		for (DCCActionAdapted action : dccactionList) {
			action.runCleanup();
		}
		dccactionList.clear();
	}
}
