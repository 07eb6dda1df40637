// Stand-in for the host toolkit's random distributions, written from this project's callers.
package uchicago.src.sim.util;

/**
 * Holds the uniform distribution of the older toolkit generation.
 */
public class Random {

	public static java.util.Random uniform;

	public static void createUniform() {
		uniform = new java.util.Random();
	}
}
