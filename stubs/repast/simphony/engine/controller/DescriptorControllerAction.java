// Stand-in for the host toolkit's controller action interface, written from this project's callers.
package repast.simphony.engine.controller;

/** A controller action built from, and configured by, a descriptor. */
public interface DescriptorControllerAction<D> {

	D getDescriptor();
}
