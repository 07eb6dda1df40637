package edu.midero.sh.soneta.measures;

import repast.simphony.space.graph.JungNetwork;

/**
 * Implementations of this interface can listen to changes when a network
 * measure is called or removed.
 * 
 * 
 * @see NetworkMeasureUtilities
 * 
 */
public interface NetworkMeasureUtilitiesListener {
    /**
     * Called after the action is stored but before its first calculation.
     */
    public void networkMeasureCalcAdded(
            JungNetwork network,
            NetworkMeasureUtilities.MeasureDescription measureDesc);

    /**
     * Called after every node's value for the measure is set to null.
     */
    public void networkMeasureCalcRemoved(
            JungNetwork network,
            NetworkMeasureUtilities.MeasureDescription measureDesc);

}
