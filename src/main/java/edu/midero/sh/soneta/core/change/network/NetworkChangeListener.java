/*
 * Callback that receives each network change event fired by a source it is registered with.
 */
package edu.midero.sh.soneta.core.change.network;

public interface NetworkChangeListener {

	public void networkChangeEventOccurred(NetworkChangeEvent nce);

}
