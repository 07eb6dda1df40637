// Stand-in for the host toolkit's random helper, written from this project's callers.
package repast.simphony.random;

import java.util.Random;

public class RandomHelper {

	private static final Random RANDOM = new Random();

	/** A uniform double in [0, 1). */
	public static double nextDouble() {
		return RANDOM.nextDouble();
	}

	/** A uniform integer from from to to, both included. */
	public static int nextIntFromTo(int from, int to) {
		return from + RANDOM.nextInt(to - from + 1);
	}
}
