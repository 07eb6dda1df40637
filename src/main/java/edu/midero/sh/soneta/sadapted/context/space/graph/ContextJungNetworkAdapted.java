package edu.midero.sh.soneta.sadapted.context.space.graph;

import repast.simphony.context.Context;
import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.graph.JungNetwork;

/**
 * Context network that gives access to its underlying JungNetwork.
 * 
 */
public class ContextJungNetworkAdapted<T> extends ContextJungNetwork<T> {

  private int hashCode;
  protected JungNetwork<T> network;

  public ContextJungNetworkAdapted(JungNetwork<T> net, Context<T> context) {
    super(net, context);
    // Kept in its own field so getJungNetwork returns the same network that was handed to the
    // superclass.
    network = net;
    hashCode = 17;
    hashCode = 37 * hashCode + network.hashCode();
    hashCode = 37 * hashCode + context.hashCode();
  }

  /**
   * Returns a reference to the JungNetwork.
   * 
   * @return A reference to the JungNetwork.
   */
  public JungNetwork<T> getJungNetwork() {
    return network;
  }

}
