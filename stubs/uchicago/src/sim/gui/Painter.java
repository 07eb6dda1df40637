// Stand-in for the host toolkit's painter type, written from this project's callers.
package uchicago.src.sim.gui;

/**
 * Paints a display surface's contents; the project only hands one on to the surface.
 */
public interface Painter {
}
