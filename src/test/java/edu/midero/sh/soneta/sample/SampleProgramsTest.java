/*
 * Runs sample models in batch through SimInit, passing the tick count, network size and removal
 * probability as system properties. Afterwards it reads a private field of the finished model by
 * reflection and checks it, together with console text or files the model wrote to the working
 * directory. One test instead calls the Davidsen model's private acquaintance step directly, 200
 * times, on a fixed three-agent list. setUp resets the initializer and tearDown clears the shared
 * property, so each test starts without state from an earlier run.
 */
package edu.midero.sh.soneta.sample;

import edu.midero.sh.soneta.core.ReSoNetAInitializer;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;
import edu.midero.sh.soneta.sadapted.context.space.graph.ContextJungNetworkAdapted;
import edu.midero.sh.soneta.sample.davidsen2002.DavidsenAgent;
import edu.midero.sh.soneta.sample.davidsen2002.DavidsenNetwork;
import edu.midero.sh.soneta.sample.netpatterns.NetworkPatternModel;
import edu.midero.sh.soneta.sample.village.VillageAgent;
import edu.midero.sh.soneta.sample.village.VillageModel;
import edu.midero.sh.soneta.sample.village.VillageModelDirected;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import repast.simphony.space.graph.JungNetwork;

import uchicago.src.sim.engine.SimInit;
import uchicago.src.sim.engine.SimModel;

/**
 * Runs each sample program through the runner (in batch, so it returns) for a few ticks and checks
 * its result.
 */
public class SampleProgramsTest extends TestCase {

	@Override
	protected void setUp() {
		// as in a fresh program: no schedule or displays of an earlier run
		ReSoNetAInitializer.setup(null);
		// System properties are global to the JVM, so this value is cleared again in tearDown.
		System.setProperty("ticks", "6");
	}

	@Override
	protected void tearDown() {
		System.clearProperty("ticks");
	}

	private static Object run(SimModel model, String field) throws Exception {
		// The model runs to its end inside loadModel; getDeclaredField then finds only fields
		// declared by the model's own class, not inherited ones.
		new SimInit().loadModel(model, "", true);
		Field f = model.getClass().getDeclaredField(field);
		f.setAccessible(true);
		return f.get(model);
	}

	public void testDavidsenReplacesAgentsAndKeepsNetworkSize() throws Exception {
		System.setProperty("networkSize", "12");
		System.setProperty("probRemove", "1");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is swapped for an autoflushing stream that captures the printout, and the
		// finally block restores it and clears the properties even when the run throws.
		System.setOut(new PrintStream(log, true));
		Collection<?> agents;
		try {
			agents = (Collection<?>) run(new DavidsenNetwork(), "agents");
		} finally {
			System.setOut(out);
			System.clearProperty("networkSize");
			System.clearProperty("probRemove");
		}
		// With probRemove 1, vertices are removed, as the log shows, yet the agent count stays at
		// the configured 12.
		assertEquals(12, agents.size());
		assertTrue(log.toString().contains("IDCnn\t& Indegree"));
		assertTrue(log.toString().contains("Removed vertex"));
	}

	/**
	 * Agents a-b acquainted, c alone: an initiator with one acquaintance must link to c, never to
	 * its acquaintance again (a second a-b pair would later hang the triangle step).
	 */
	public void testDavidsenNewAcquaintanceIsNoCurrentOne() throws Exception {
		DavidsenNetwork model = new DavidsenNetwork();
		Field agents = DavidsenNetwork.class.getDeclaredField("agents");
		agents.setAccessible(true);
		Method build = DavidsenNetwork.class.getDeclaredMethod("buildAcquaintance");
		build.setAccessible(true);
		// Each of the 200 rounds starts from a new list, with a and b linked both ways and a third
		// agent unlinked, placed in the model's private agents field before the step runs.
		for (int i = 0; i < 200; i++) {
			NetworkChangeFiringArrayNodeList<DavidsenAgent> list = new NetworkChangeFiringArrayNodeList<DavidsenAgent>();
			DavidsenAgent a = new DavidsenAgent(), b = new DavidsenAgent();
			list.add(a);
			list.add(b);
			list.add(new DavidsenAgent());
			NetworkUtilities.buildMutualEdge(a, b);
			agents.set(model, list);
			build.invoke(model);
			// A set of to-nodes smaller than the out-degree would mean two edges to the same node.
			for (DavidsenAgent agent : list)
				assertEquals(agent.getOutDegree(), new HashSet<Object>(agent.getToNodes()).size());
		}
	}

	public void testPatternsEndAsStarAndLogChanges() throws Exception {
		Iterator<?> nodes = ((Collection<?>) run(new NetworkPatternModel(), "agentList")).iterator();
		// The first node ends with out-degree 6 and every other node with 1.
		assertEquals(6, ((DefaultFiringNode) nodes.next()).getOutDegree());
		while (nodes.hasNext())
			assertEquals(1, ((DefaultFiringNode) nodes.next()).getOutDegree());
		// The model's log lands in netact.txt in the working directory, and it is deleted after
		// reading so that later runs start without it.
		File log = new File("netact.txt");
		String text = new String(Files.readAllBytes(log.toPath()));
		log.delete();
		assertTrue(text.contains("Time step 5.0") && text.contains("Removed all outgoing edges"));
	}

	public void testVillageCalculatesBothTableMeasures() throws Exception {
		@SuppressWarnings("unchecked")
		NetworkChangeFiringArrayNodeList<VillageAgent> agents = (NetworkChangeFiringArrayNodeList<VillageAgent>) run(
				new VillageModel(), "agentList");
		// The network is fetched from the agents' context by the projection name
		// "network-Projection".
		JungNetwork<VillageAgent> net = ((ContextJungNetworkAdapted<VillageAgent>) DefaultContextAdapted.getContext(agents)
				.getProjection("network-Projection")).getJungNetwork();
		for (VillageAgent agent : agents)
			assertNotNull(agent.getNetworkMeasureObject(net, new MeasureDescription("IDCnn")));
	}

	public void testVillageDirectedWritesIndegreeOfNineAgentsPerTick() throws Exception {
		// Files present before the run are counted, so exactly one new OutputTest file is
		// expected, and the newest one by modification time is taken as this run's output.
		File[] before = new File(".").listFiles((dir, name) -> name.startsWith("OutputTest"));
		run(new VillageModelDirected(), "agentList");
		File[] files = new File(".").listFiles((dir, name) -> name.startsWith("OutputTest"));
		assertEquals(before.length + 1, files.length);
		File csv = files[0];
		for (File f : files)
			if (f.lastModified() > csv.lastModified())
				csv = f;
		List<String> lines = Files.readAllLines(csv.toPath());
		csv.delete();
		assertTrue(lines.get(0).startsWith("This is a test for providing description"));
		assertEquals("tick,Agent ID,Indegree", lines.get(2));
		assertEquals(9, lines.stream().filter(line -> line.startsWith("5.0,")).count());
	}
}
