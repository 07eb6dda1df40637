// Stand-in for the host toolkit's aggregate mapping, written from this project's callers.
package repast.simphony.data.logging.gather;

/** A mapping whose value is computed over all the sources at once. */
public interface AggregateDataMapping<T, S> extends DataMapping<T, Iterable<S>> {
}
