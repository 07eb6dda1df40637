/*
 * Builds a three-node directed network, registers an IDCn calculation and two more measures, and
 * wires a data gatherer descriptor, wizard mappings and an output descriptor so that a CSV file is
 * written while the schedule runs two ticks. An edge is added between the ticks, so the second row
 * shows the changed network. Two tests compare the whole file in the column-per-agent and
 * row-per-agent layouts, and a third drives the file properties step directly. The test acts as
 * the SimModel that supplies the schedule, and its getName gives the description line.
 */
package edu.midero.sh.soneta.sadapted.data;

import edu.midero.sh.soneta.core.NetworkProjection;
import edu.midero.sh.soneta.core.change.network.DefaultFiringNode;
import edu.midero.sh.soneta.core.change.network.NetworkChangeFiringArrayNodeList;
import edu.midero.sh.soneta.help.NetworkUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.Measure;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;
import edu.midero.sh.soneta.measures.supply.AbstractNMSupplier;
import edu.midero.sh.soneta.output.MeasureSourceRep;
import edu.midero.sh.soneta.output.ReSoNetAOutputDescriptor;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;


import junit.framework.TestCase;

import repast.simphony.data.gui.DataSetWizardModel;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.space.graph.JungNetwork;

import uchicago.src.sim.engine.BasicAction;
import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.SimModel;

/**
 * IDCn of a small directed network gathered through the wizard parts into a CSV file.
 * The test is the model (its schedule) and the description provider (getName).
 */
public class DataGatheringTest extends TestCase implements SimModel {

	/**
	 * Set by each call to run and returned by getSchedule; it is null until run is called.
	 */
	private Schedule schedule;

	/** "count" is a measure of type Integer: its mapping must get no column. "neg" is set on a only. */
	private String run(int rowMode, String idMethod) throws Exception {
		// Resetting first gives each test a fresh schedule, so actions scheduled by an earlier run
		// do not fire here again.
		ScheduleAdapted.reset();
		schedule = ScheduleAdapted.getInstance();
		// Gives the measure utilities the same schedule that the gatherer is later bound to.
		NetworkMeasureUtilities.setSchedule(schedule);
		NetworkMeasureUtilities.getInstance().addMeasureSupplier(new AbstractNMSupplier() {
			{
				// The instance initializer fills the supplier's measures map with "neg" typed
				// Double and "count" typed Integer; neither gets a calculation, so neg holds a
				// value only where it is set directly.
				for (String name : new String[] { "count", "neg" }) {
					MeasureDescription m = new MeasureDescription(name);
					measures.put(m, new Measure(m, name.equals("neg") ? Double.class : Integer.class) {
						public <T extends NetworkMeasureSupport> BasicAction getAction(JungNetwork<T> n, Map<String, Object> p) {
							return null;
						}
					});
				}
			}
		});
		NetworkChangeFiringArrayNodeList<DefaultFiringNode> list = new NetworkChangeFiringArrayNodeList<DefaultFiringNode>();
		NetworkProjection<DefaultFiringNode> projection = new NetworkProjection<DefaultFiringNode>(list, true, getName());
		DefaultFiringNode a = new DefaultFiringNode("a"), b = new DefaultFiringNode("b"), c = new DefaultFiringNode("c");
		list.add(a);
		list.add(b);
		list.add(c);
		// With a→b and c→b, b has in-degree 2 and a and c have none, which matches the tick 1
		// values 0, 1, 0 in the expected output.
		NetworkUtilities.buildDirectedEdge(a, b);
		NetworkUtilities.buildDirectedEdge(c, b);
		JungNetwork<DefaultFiringNode> net = projection.getNet().getJungNetwork();
		NetworkMeasureUtilities.getInstance().addMeasureCalculation(net, "IDCn", null);

		DefaultDataGathererDescriptorAdapted<NetworkMeasureSupport> descriptor = new DefaultDataGathererDescriptorAdapted<NetworkMeasureSupport>(projection.getContext());
		descriptor.setAgentClass(DefaultFiringNode.class);
		// Repeating from tick 1 every tick gives rows for 1.0 and 2.0, and last priority places
		// the gathering after other actions of the same tick.
		descriptor.setScheduleParameters(ScheduleParameters.createRepeating(1, 1, ScheduleParameters.LAST_PRIORITY));
		DataSetWizardModel wizard = new DataSetWizardModel(descriptor);
		// Count's Integer type gives its mapping no column, which is why neither expected header
		// lists count.
		new MeasureSourceRep(new MeasureDescription("IDCn"), net).addMapping("IDCn", wizard);
		new MeasureSourceRep(new MeasureDescription("count"), net).addMapping("count", wizard);
		new MeasureSourceRep(new MeasureDescription("neg"), net).addMapping("neg", wizard);
		// Only a carries neg, so b and c get empty cells, and -2.5 is printed with three decimals
		// as -2.500.
		a.setNetworkMeasureObject(net, new MeasureDescription("neg"), -2.5);

		File file = File.createTempFile("data", ".csv");
		file.deleteOnExit();
		ReSoNetAOutputDescriptor output = new ReSoNetAOutputDescriptor();
		output.setFileName(file.getPath());
		output.setRowMode(rowMode);
		output.setIdMethod(idMethod);
		// The header comment becomes the file's first line, and the result of calling getName on
		// this test becomes the second, e.g. testColumnsPerAgent.
		output.setHeaderComment("# IDCn");
		output.setDescriptionProvider(this);
		output.setDescriptionMethod("getName");
		new DefaultDGCActionAdapted<NetworkMeasureSupport>(descriptor, output, this).init();

		schedule.execute();
		// At tick 2 the in-degrees are a 1, b 2, c 0, so the expected 0.333 and 0.667 equal 1/3
		// and 2/3, each in-degree divided by their sum of 3, just as at tick 1 b's 2 of 2 gives 1.
		NetworkUtilities.buildDirectedEdge(b, a);
		schedule.execute();
		// The end actions run before the file is read, so anything the output writes at the end of
		// a run is already in it.
		schedule.executeEndActions();
		// Joining with \n drops the trailing line break, so the expected strings end without one.
		return String.join("\n", Files.readAllLines(file.toPath()));
	}

	public void testColumnsPerAgent() throws Exception {
		assertEquals("# IDCn\ntestColumnsPerAgent\ntick,IDCn(a),neg(a),IDCn(b),neg(b),IDCn(c),neg(c)\n"
				+ "1.0,0,-2.500,1,,0,\n2.0,0.333,-2.500,0.667,,0,",
				run(ReSoNetAOutputDescriptor.APPEND_AGENTS, ""));
	}

	public void testRowPerAgentWithIdMethod() throws Exception {
		// Each agent gets its own row per tick, and the Agent ID column holds the result of
		// calling toString on that agent.
		assertEquals("# IDCn\ntestRowPerAgentWithIdMethod\ntick,Agent ID,IDCn,neg\n"
				+ "1.0,a,0,-2.500\n1.0,b,1,\n1.0,c,0,\n2.0,a,0.333,-2.500\n2.0,b,0.667,\n2.0,c,0,",
				run(ReSoNetAOutputDescriptor.ROW_PER_AGENT, "toString"));
	}

	public void testFilePropertiesStepAppliesRowModeIdMethodAndComment() throws Exception {
		FilePropertiesStepAdapted step = new FilePropertiesStepAdapted();
		step.descriptor.setFileName("out.csv");
		step.descriptor.setIdMethod("toString");
		// Because an ID method is already set, prepare selects the row-per-agent button and fills
		// the ID field from the descriptor.
		step.init(null);
		step.prepare();
		assertTrue(step.rowPerAgent.isSelected());
		assertEquals("toString", step.idMethod.getText());
		step.rowPerAgent.setSelected(false);
		// Unselecting rows per agent makes the ID field read-only but keeps its text, which
		// applyState still writes back.
		assertFalse("the ID method is only for rows per agent", step.idMethod.isEditable());
		step.headerCommentField.setText("run 1");
		step.applyState();
		assertEquals(ReSoNetAOutputDescriptor.APPEND_AGENTS, step.descriptor.getRowMode());
		assertEquals("toString", step.descriptor.getIdMethod());
		assertEquals("run 1", step.descriptor.getHeaderComment());
		assertEquals("out.csv", step.descriptor.getFileName());
	}

	/**
	 * The SimModel callbacks do nothing because run drives the schedule itself.
	 */
	public void setup() {
	}

	public void begin() {
	}

	public String[] getInitParam() {
		return null;
	}

	public Schedule getSchedule() {
		return schedule;
	}
}
