package edu.midero.sh.soneta.layout.algorithms;

import repast.simphony.visualization.cgd.CGDProcessor;

/**
 * Adapted version of the CGDProcessor.
 * 
 */
public class CGDPRocessorAdapted extends CGDProcessor {
}
