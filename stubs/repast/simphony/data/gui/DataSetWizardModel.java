// Stand-in for the host toolkit's data-set wizard model, written from this project's callers.
package repast.simphony.data.gui;

import repast.simphony.data.engine.DataGathererDescriptor;

/** The data-set wizard's state: the descriptor its steps fill in. */
public class DataSetWizardModel {

	protected DataGathererDescriptor descriptor;

	public DataSetWizardModel(DataGathererDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public DataGathererDescriptor getDescriptor() {
		return descriptor;
	}
}
