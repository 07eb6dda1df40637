package edu.midero.sh.soneta.measures;

import repast.simphony.space.graph.JungNetwork;

/**
 * Node representations in a network implementing this interface are able to
 * attach measure values to themselves. Hence, such a value is stored locally
 * even if it is stored in a separate class by the implementations of this
 * interface. They can be deployed for a concrete network by using the method
 * setNetworkMeasureObject for storing the objects and thereafter retrieving
 * them by getNetworkMeasureObject.
 * 
 * 
 */
public interface NetworkMeasureSupport {
    /**
     * Stores an object refering to a measure described by measureDesc for
     * network.
     * 
     * @param network
     * @param measureDesc
     * @param object
     */
    public void setNetworkMeasureObject(JungNetwork<? extends NetworkMeasureSupport> network,
            NetworkMeasureUtilities.MeasureDescription measureDesc, Object object);

    /**
     * Retrieves and object associated with a measure described by measureDesc
     * for network.
     * 
     * @param network
     * @param measureDesc
     * @return An object associated with the measure description or network or
     *         the class this implements this interface.
     */
    public Object getNetworkMeasureObject(JungNetwork<? extends NetworkMeasureSupport> network,
            NetworkMeasureUtilities.MeasureDescription measureDesc);
}
