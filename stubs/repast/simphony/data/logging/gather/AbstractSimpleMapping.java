// Stand-in for the host toolkit's simple mapping base, written from this project's callers.
package repast.simphony.data.logging.gather;

/** Base of a mapping whose value comes from one source object. */
public abstract class AbstractSimpleMapping<T, S> implements DataMapping<T, S> {
}
