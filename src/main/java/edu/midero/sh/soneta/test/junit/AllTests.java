/*
 * Collects the seven JUnit 3 test classes of this package into one suite, so a runner calling
 * suite() executes them all in one pass.
 */
package edu.midero.sh.soneta.test.junit;

import junit.framework.Test;
import junit.framework.TestSuite;

public class AllTests {

	public static Test suite() {
		// The suite name is only the label that test runners show.
		TestSuite suite = new TestSuite("Test for edu.midero.sh.soneta.test.junit");
		//$JUnit-BEGIN$
		suite.addTestSuite(TestingNetworkProjection.class);
		suite.addTestSuite(TestingDCCActionAdapted.class);
		suite.addTestSuite(TestingDisplayHandler.class);
		suite.addTestSuite(TestingDefaultFiringNode.class);
		suite.addTestSuite(TestingDefaultDrawableFiringNode.class);
		suite.addTestSuite(TestingFadingNetworkDisplayLayer2D.class);
		suite.addTestSuite(TestingDefaultNodeTable.class);
		//$JUnit-END$
		return suite;
	}

}
