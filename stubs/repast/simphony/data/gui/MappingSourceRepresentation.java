// Stand-in for the host toolkit's mapping-source interface, written from this project's callers.
package repast.simphony.data.gui;

import repast.simphony.data.logging.gather.DataMapping;

/** A source of data columns offered by the data-set wizard. */
public interface MappingSourceRepresentation {

	/** Adds a mapping of this source under the column name to the model's descriptor. */
	void addMapping(String columnName, DataSetWizardModel model);

	/** Whether the given mapping was made from this source. */
	boolean equalsMappingSource(DataMapping mapping);

	boolean isMappingEditable();
}
