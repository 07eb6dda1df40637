/*
 * Declares a supplier of network measures that accepts other suppliers, lists measure descriptions
 * and categories, and looks up the measure for a description.
 */
package edu.midero.sh.soneta.measures.supply;

import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;

import java.util.Set;

public interface NetworkMeasureSupplier 
{
	public void addMeasureSupplier (NetworkMeasureSupplier supplier);
	
	public Set<NetworkMeasureUtilities.MeasureDescription> getMeasureDescriptions ();
	
	public NetworkMeasureUtilities.Measure findMeasure (NetworkMeasureUtilities.MeasureDescription d);
	
	public Set<NetworkMeasureUtilities.MeasureCategory> getCategories ();
}
