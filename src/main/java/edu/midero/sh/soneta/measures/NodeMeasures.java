/*
 * Keeps one node's measure values in a two-level map, keyed first by network and then by measure
 * description; writes create the inner map on first use, and reads return null for any network not
 * yet written.
 */
package edu.midero.sh.soneta.measures;

import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;

import java.util.HashMap;

import repast.simphony.space.graph.Network;

public class NodeMeasures {


    /**
     * Measure values of a node, kept per network and measure description.
     * 
     * Storage structure: {Network {Measure description {Value object}}}
     */
    protected HashMap<Network<? extends NetworkMeasureSupport>, HashMap<MeasureDescription, Object>> objectMeasures;
    
    protected Double temp;
    
    public NodeMeasures(){
        objectMeasures = new HashMap<Network<? extends NetworkMeasureSupport>, HashMap<MeasureDescription,Object>>();
    }

    public void setNetworkMeasureObject(
            Network<? extends NetworkMeasureSupport> network,
            MeasureDescription key, Object value) {
        if (!objectMeasures.containsKey(network)) {
            objectMeasures.put(network,
                    new HashMap<MeasureDescription, Object>());
        }
        // A repeated description replaces the earlier value, because MeasureDescription equality
        // and hashing use only the short name; storing null keeps the key present.
        objectMeasures.get(network).put(key, value);

    }

    public Object getNetworkMeasureObject(
            Network<? extends NetworkMeasureSupport> network,
            MeasureDescription key) {
        // Returns null both for an unknown network and for a stored null.
        if (objectMeasures.containsKey(network)) {
            return objectMeasures.get(network).get(key);
        } else {
            return null;
        }

    }   
    
}
