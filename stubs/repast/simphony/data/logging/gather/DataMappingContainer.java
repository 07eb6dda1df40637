// Stand-in for the host toolkit's mapping container, written from this project's callers.
package repast.simphony.data.logging.gather;

import java.util.Collection;

/** Data mappings by column name. */
public interface DataMappingContainer<T> {

	void addMapping(String columnName, DataMapping<?, T> mapping);

	String getColumnName(DataMapping<?, ?> mapping);

	Collection<String> getColumnNames();

	Collection<DataMapping<?, T>> getDataMappings();

	DataMapping<?, T> getMapping(String columnName);

	void removeMapping(DataMapping<?, T> mapping);

	void removeMapping(String columnName);
}
