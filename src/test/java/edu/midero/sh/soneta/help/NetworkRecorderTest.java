/*
 * Checks NetworkRecorder's text log of node list changes for three sinks: a Writer, a File and
 * standard output. Each test hands a list and a Schedule to a recorder, then makes changes, runs
 * ticks or end actions and compares the whole text written. Content present before the recorder is
 * built is logged first, and each executed tick appends a separator with its time. End actions
 * close a Writer, while standard output stays usable after them.
 */
package edu.midero.sh.soneta.help;

import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.core.networkchange.collectionsupport.DerivatedNetworkChangeFiringArrayNodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringWriter;
import java.nio.file.Files;

import junit.framework.TestCase;

import uchicago.src.sim.engine.Schedule;

/**
 * The recorder writes each change and a separator per tick, and closes at the end of the run.
 */
public class NetworkRecorderTest extends TestCase {

	public void testWritesExistingNodesChangesAndTicks() throws IOException {
		NetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		DefaultFiringNode a = new DefaultFiringNode("a"), b = new DefaultFiringNode("b");
		list.add(a);
		NetworkUtilities.buildDirectedEdge(a, a);
		// A one-element array lets the anonymous writer record that close() was called.
		final boolean[] closed = new boolean[1];
		StringWriter writer = new StringWriter() {
			@Override
			public void close() {
				closed[0] = true;
			}
		};
		Schedule schedule = new Schedule();
		// No reference is kept; the recorder keeps logging through the list and schedule it was
		// given. Its first lines report a and a->a, which exist already.
		new NetworkRecorder<DefaultFiringNode>(writer, list, schedule);
		schedule.execute();
		list.add(b);
		NetworkUtilities.buildDirectedEdge(a, b);
		schedule.execute();
		// Edges are fetched by position so that their toString matches the log: aa was added
		// first, ab second.
		Object aa = a.getOutEdges().get(0), ab = a.getOutEdges().get(1);
		list.remove(b);
		assertFalse(closed[0]);
		schedule.executeEndActions();
		assertTrue(closed[0]);
		// The a->b line appears twice in the expected log. Removing b logs "Removed all edges"
		// before the vertex, and the end actions add no separator.
		assertEquals("Added vertex (a)\nAdded edge from a to a (" + aa + ")\n"
				+ "------------ Time step 1.0 ------------\n"
				+ "Added vertex (b)\nAdded edge from a to b (" + ab + ")\n"
				+ "Added edge from a to b (" + ab + ")\n"
				+ "------------ Time step 2.0 ------------\n"
				+ "Removed all edges\nRemoved vertex (b)\n", writer.toString());
	}

	public void testWritesToFile() throws IOException {
		File file = File.createTempFile("netact", ".txt");
		file.deleteOnExit();
		DerivatedNetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new DerivatedNetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		Schedule schedule = new Schedule();
		// The file is read only after the end actions, once the recorder has closed it.
		new NetworkRecorder<DefaultFiringNode>(file, list, schedule);
		DefaultFiringNode a = new DefaultFiringNode("a");
		// addVertexIncledges logs the vertex with its outgoing edge list, which is empty here.
		list.addVertexIncledges(a);
		a.removeAllInEdges();
		schedule.executeEndActions();
		assertEquals("Added vertex (a) with outgoing edges ()\nRemoved all incoming edges\n",
				new String(Files.readAllBytes(file.toPath())));
	}

	public void testStandardOutputStaysOpenAfterTheEnd() throws IOException {
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			NetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
			Schedule schedule = new Schedule();
			// With no sink given, the recorder writes to System.out, which was swapped for a
			// buffer before this call.
			new NetworkRecorder<DefaultFiringNode>(list, schedule);
			list.add(new DefaultFiringNode("a"));
			schedule.executeEndActions();
			// Printing after the end actions proves the stream was not closed.
			System.out.print("later");
		} finally {
			System.setOut(out);
		}
		assertEquals("Added vertex (a)\nlater", log.toString());
	}
}
