// Stand-in for the host toolkit's data gatherer descriptor, written from this project's callers.
package repast.simphony.data.engine;

import repast.simphony.data.logging.gather.AggregateDataMapping;
import repast.simphony.data.logging.gather.DataMappingContainer;

/** Describes a data set: which agents, which mapped columns, and when to gather. */
public interface DataGathererDescriptor<T> extends DataMappingContainer<T> {

	void addPrimaryAggregateMapping(String columnName, AggregateDataMapping<?, T> mapping);
}
