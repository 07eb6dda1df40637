// Stand-in for the host toolkit's drawable node, written from this project's callers.
package uchicago.src.sim.network;

/**
 * A default node meant to be drawn; drawing is done by this project's displays.
 */
public class DefaultDrawableNode extends DefaultNode {
}
