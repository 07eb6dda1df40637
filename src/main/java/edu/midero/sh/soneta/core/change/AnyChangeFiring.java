/*
 * Marker type joining the general change-firing root with the network node contract.
 */
package edu.midero.sh.soneta.core.change;

import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringNode;

public interface AnyChangeFiring extends NetworkChangeFiringNode {

}
