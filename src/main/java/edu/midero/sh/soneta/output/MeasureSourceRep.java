/*
 * Offers one network measure as a pickable source in the data set wizard; choosing it adds a new
 * MeasureMapping for the stored description and network to the wizard's descriptor. An existing
 * mapping counts as this source when its measure short name and its network both match.
 */
package edu.midero.sh.soneta.output;

import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;

import repast.simphony.data.gui.DataSetWizardModel;
import repast.simphony.data.gui.MappingSourceRepresentation;
import repast.simphony.data.logging.gather.DataMapping;
import repast.simphony.space.graph.JungNetwork;

/**
 * The representation of the Source in the data set wizard
 */
public class MeasureSourceRep implements MappingSourceRepresentation {
	protected NetworkMeasureUtilities.MeasureDescription measureDes;
	protected JungNetwork network;

	public MeasureSourceRep(NetworkMeasureUtilities.MeasureDescription measureDes, JungNetwork network) {
		this.measureDes = measureDes;
		this.network = network;
	}

	@Override
	public void addMapping(String columnName, DataSetWizardModel model) {
		// Each call builds a fresh MeasureMapping, so each column gets its own mapping over the
		// same network and description.
		model.getDescriptor().addMapping(columnName,
				new MeasureMapping(network, measureDes));
	}

	@Override
	public boolean equalsMappingSource(DataMapping mapping) {
		if (mapping instanceof MeasureMapping) {
			if (((MeasureMapping) mapping).getDescription().getShort().equals(
					measureDes.getShort())
					&& ((MeasureMapping) mapping).getNetwork().equals(network))
				return true;
			else
				return false;
		} else
			return false;
	}

	@Override
	public boolean isMappingEditable() {
		return false;
	}

	public String toString() {
		return this.measureDes.toString();
	}

    /**
     * Orders sources alphabetically by measure short name, for example "bet" before "deg".
     */
    public int compareTo(MeasureSourceRep rep) {
        return this.measureDes.getShort().compareTo(rep.measureDes.getShort());
    }
}
