/*
 * Node contract joining change-event firing with edge-handling operations.
 */
package edu.midero.sh.soneta.core.change.network;

import edu.midero.sh.soneta.core.EdgeHandlingNode;

public interface NetworkChangeFiringNode extends NetworkChangeFiring, EdgeHandlingNode {

}
