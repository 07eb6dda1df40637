package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.measures.MeasureBundle;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;

import java.util.Set;

import repast.simphony.space.graph.JungNetwork;

/**
 * Supplies the choices for MeasureChooser and receives the pick. The chooser calls the getter
 * matching its remove flag on every network switch and reads size() on the result.
 */
public interface MeasureChooserListener {
	/**
	 * Call this function with a {@link MeasureBundle} for a given network to either add or remove (true) the network measure.
	 * @param bundle
	 * @param remove
	 * @return 
	 */
	public boolean setMeasureBundle(MeasureBundle bundle, boolean remove);
	
	/**
	 * Returns a set of {@link MeasureDescription} which can be removed from the given network.
	 * This function must not return null.
	 * @param network
	 * @return
	 */
	public Set<MeasureDescription> getRemovableMeasures(JungNetwork<? extends NetworkMeasureSupport> network);
	
	/**
	 * Returns a set of {@link MeasureDescription} which can be added to the given network.
	 * This function must not return null.
	 * @param network
	 * @return
	 */
	public Set<MeasureDescription> getAddableMeasures(JungNetwork<? extends NetworkMeasureSupport> network);
}
