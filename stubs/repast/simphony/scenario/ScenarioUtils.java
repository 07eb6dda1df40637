// Stand-in for the host toolkit's scenario utilities, written from this project's callers.
package repast.simphony.scenario;

import java.io.File;

/** Holds the scenario folder of the run; the models set it to the working directory. */
public class ScenarioUtils {

	private static File scenarioDir = new File(".");

	public static void setScenarioDir(File dir) {
		scenarioDir = dir;
	}
}
