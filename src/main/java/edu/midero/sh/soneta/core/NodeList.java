package edu.midero.sh.soneta.core;

import java.util.Collection;

/**
 * A collection of network nodes; each node list has its own context.
 */
public interface NodeList<T> extends Collection<T> {

}
