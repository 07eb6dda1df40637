// Stand-in for the host toolkit's data source interface, written from this project's callers.
package uchicago.src.sim.analysis;

/** Delivers one value each time a recorder records. */
public interface DataSource {

	Object execute();
}
