// Stand-in for the host toolkit's data mapping, written from this project's callers.
package repast.simphony.data.logging.gather;

/** Maps a source object (e.g. an agent) to the value of one data column. */
public interface DataMapping<T, S> {

	T getColumnValue(S source);
}
