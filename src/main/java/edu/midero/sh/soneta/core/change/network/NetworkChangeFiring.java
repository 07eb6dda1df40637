/*
 * Contract for registering and removing network change listeners and broadcasting a
 * NetworkChangeEvent to all of them.
 */
package edu.midero.sh.soneta.core.change.network;

import edu.midero.sh.soneta.core.change.ChangeFiring;

public interface NetworkChangeFiring extends ChangeFiring {

	public void addNetworkListener(NetworkChangeListener ncl);

	public boolean removeNetworkListener(NetworkChangeListener ncl);

	public void fireNetworkChangeEvent(NetworkChangeEvent nce);

}
