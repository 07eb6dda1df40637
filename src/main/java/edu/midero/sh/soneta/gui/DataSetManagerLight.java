package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.measures.MeasureBundle;

import java.util.List;

import javax.swing.JDialog;

/**
 * The data set dialog of the {@link MeasureManager}: a data set of the measures listed there (and
 * not marked for removal), with the output settings of the {@link DataSetManager}.
 */
public class DataSetManagerLight extends DataSetManager {

	private static final long serialVersionUID = 1L;

	protected MeasureManagerModel model;

	public DataSetManagerLight(MeasureManagerModel model, JDialog owner) {
		super(owner);
		this.model = model;
		setTitle("Add Data Set");
		choicePanel.setVisible(false);
		status.setText("Measures: " + model.getListedMeasures());
		pack();
		setVisible(true);
	}

	@Override
	protected List<MeasureBundle> chosenMeasures() {
		return model.getListedMeasures();
	}
}
