/*
 * Node list contract that also fires network change events.
 */
package edu.midero.sh.soneta.core.change.network;

import edu.midero.sh.soneta.core.NodeList;

public interface NetworkChangeFiringNodeList<T> extends NetworkChangeFiring, NodeList<T> {

}
