package edu.midero.sh.soneta.measures.supply;

import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.Measure;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureCategory;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of the measure suppliers: subclasses fill measures and categories in their constructors.
 * Descriptions, measures and categories of chained suppliers are included in all lookups.
 */
public abstract class AbstractNMSupplier implements NetworkMeasureSupplier {
	protected Map<MeasureDescription, Measure> measures = new HashMap<MeasureDescription, Measure>();

	protected Set<MeasureCategory> categories = new HashSet<MeasureCategory>();

	protected List<NetworkMeasureSupplier> suppliers = new ArrayList<NetworkMeasureSupplier>();

	public void addMeasureSupplier(NetworkMeasureSupplier supplier) {
		suppliers.add(supplier);
	}

	public Set<MeasureDescription> getMeasureDescriptions() {
		Set<MeasureDescription> descriptions = new HashSet<MeasureDescription>(measures.keySet());
		for (NetworkMeasureSupplier supplier : suppliers) {
			descriptions.addAll(supplier.getMeasureDescriptions());
		}
		return descriptions;
	}

	/**
	 * @return the measure, looked up by short name, or null if no supplier has it
	 */
	public Measure findMeasure(MeasureDescription d) {
		Measure measure = measures.get(d);
		for (int i = 0; measure == null && i < suppliers.size(); i++) {
			measure = suppliers.get(i).findMeasure(d);
		}
		return measure;
	}

	public Set<MeasureCategory> getCategories() {
		Set<MeasureCategory> all = new HashSet<MeasureCategory>(categories);
		for (NetworkMeasureSupplier supplier : suppliers) {
			all.addAll(supplier.getCategories());
		}
		return all;
	}
}
