// Stand-in for the host toolkit's mapping container, written from this project's callers.
package repast.simphony.data.logging.gather;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the mappings in the order they were added; a column name maps to one mapping. */
public class DefaultDataMappingContainer<T> implements DataMappingContainer<T> {

	protected final Map<String, DataMapping<?, T>> mappings = new LinkedHashMap<String, DataMapping<?, T>>();

	public void addMapping(String columnName, DataMapping<?, T> mapping) {
		mappings.put(columnName, mapping);
	}

	public String getColumnName(DataMapping<?, ?> mapping) {
		for (Map.Entry<String, DataMapping<?, T>> entry : mappings.entrySet())
			if (entry.getValue().equals(mapping))
				return entry.getKey();
		return null;
	}

	public Collection<String> getColumnNames() {
		return mappings.keySet();
	}

	public Collection<DataMapping<?, T>> getDataMappings() {
		return mappings.values();
	}

	public DataMapping<?, T> getMapping(String columnName) {
		return mappings.get(columnName);
	}

	public void removeMapping(DataMapping<?, T> mapping) {
		mappings.values().remove(mapping);
	}

	public void removeMapping(String columnName) {
		mappings.remove(columnName);
	}
}
