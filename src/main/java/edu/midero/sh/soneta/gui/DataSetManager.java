package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.help.ReSoNetAUtilities;
import edu.midero.sh.soneta.measures.MeasureBundle;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;
import edu.midero.sh.soneta.output.MeasureSourceRep;
import edu.midero.sh.soneta.output.ReSoNetAOutputDescriptor;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;
import edu.midero.sh.soneta.sadapted.context.space.graph.ContextJungNetworkAdapted;
import edu.midero.sh.soneta.sadapted.data.DefaultDGCActionAdapted;
import edu.midero.sh.soneta.sadapted.data.DefaultDataGathererDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.data.FilePropertiesStepAdapted;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.pietschy.wizard.InvalidStateException;

import repast.simphony.data.gui.DataSetWizardModel;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.space.graph.JungNetwork;

import uchicago.src.sim.engine.Schedule;
import uchicago.src.sim.engine.SimModel;

/**
 * Dialog to create data sets while the model runs: pick a context and measures of its networks,
 * set the output file, and create the data set. It is recorded every tick from the next one on,
 * and its file is written at the end of the run.
 */
public class DataSetManager extends JDialog {

	private static final long serialVersionUID = 1L;

	/** The output settings step; gives access to the descriptor it edits. */
	protected static class OutputStep extends FilePropertiesStepAdapted {
		private static final long serialVersionUID = 1L;

		public ReSoNetAOutputDescriptor getOutputDescriptor() {
			return (ReSoNetAOutputDescriptor) model.getDescriptor();
		}

		/** A copy of the settings as they are now, so that a data set keeps the ones it got. */
		public ReSoNetAOutputDescriptor copyOutputDescriptor() {
			ReSoNetAOutputDescriptor settings = getOutputDescriptor(), copy = new ReSoNetAOutputDescriptor();
			copy.setFileName(settings.getFileName());
			copy.setDelimiter(settings.getDelimiter());
			copy.setAppendToFile(settings.isAppendToFile());
			copy.setInsertTimeToFileName(settings.isInsertTimeToFileName());
			copy.setWriteHeader(settings.isWriteHeader());
			copy.setRowMode(settings.getRowMode());
			copy.setIdMethod(settings.getIdMethod());
			copy.setHeaderComment(settings.getHeaderComment());
			return copy;
		}
	}

	/**
	 * Stands for the running model, whose schedule the data set recorders read the tick from.
	 */
	protected static final SimModel RUN = new SimModel() {
		public void setup() {
		}

		public void begin() {
		}

		public String[] getInitParam() {
			return new String[0];
		}

		public String getName() {
			return "Data Set Manager";
		}

		public Schedule getSchedule() {
			return ScheduleAdapted.getInstance();
		}
	};

	protected static DataSetManager dsmanager;

	/** The contexts to choose from; the settings panel fills it before showing the dialog. */
	protected JList contextList = new JList();

	/** The measure calculations of the chosen context's networks, as {@link MeasureBundle}s. */
	protected JList measureList = new JList();

	protected JTextField nameField = new JTextField("Network Measures");

	protected OutputStep outputStep = new OutputStep();

	protected JPanel choicePanel = new JPanel(new GridLayout(1, 2, 6, 6));

	protected JLabel status = new JLabel(" ");

	public static DataSetManager getDsmanager() {
		if (dsmanager == null) {
			dsmanager = new DataSetManager(null);
		}
		return dsmanager;
	}

	protected DataSetManager(Window owner) {
		super(owner, "Manage Data Sets");
		outputStep.init(null);
		outputStep.prepare();

		contextList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		contextList.setCellRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				return super.getListCellRendererComponent(list, describe((DefaultContextAdapted<?>) value), index,
						isSelected, cellHasFocus);
			}
		});
		contextList.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				DefaultContextAdapted<?> context = (DefaultContextAdapted<?>) contextList.getSelectedValue();
				measureList.setListData(context == null ? new Object[0] : measuresOf(context).toArray());
			}
		});
		choicePanel.add(titled(new JScrollPane(contextList), "Context"));
		choicePanel.add(titled(new JScrollPane(measureList), "Measures"));

		JPanel namePanel = new JPanel(new BorderLayout(6, 6));
		namePanel.add(new JLabel("Data Set Name"), BorderLayout.WEST);
		namePanel.add(nameField);
		JPanel settings = new JPanel(new BorderLayout(6, 6));
		settings.add(namePanel, BorderLayout.NORTH);
		settings.add(outputStep);

		JButton create = new JButton("Create Data Set");
		create.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				List<MeasureBundle> chosen = chosenMeasures();
				if (chosen.isEmpty()) {
					ReSoNetAUtilities.warning("Choose a context and at least one measure.");
					return;
				}
				try {
					createDataSets(chosen);
					status.setText("Created: " + outputStep.getOutputDescriptor().getFileName());
				} catch (InvalidStateException e) {
					ReSoNetAUtilities.warning(e.getMessage());
				}
			}
		});
		JPanel south = new JPanel(new BorderLayout(6, 6));
		south.add(status);
		south.add(create, BorderLayout.EAST);

		setLayout(new BorderLayout(6, 6));
		add(choicePanel, BorderLayout.NORTH);
		add(settings);
		add(south, BorderLayout.SOUTH);
		getRootPane().setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		pack();
		setLocationRelativeTo(owner);
	}

	protected static JComponent titled(JComponent component, String title) {
		component.setBorder(BorderFactory.createTitledBorder(title));
		return component;
	}

	/**
	 * @return the names of the context's networks, e.g. "Context: net1, net2"
	 */
	protected static String describe(DefaultContextAdapted<?> context) {
		String names = "";
		for (ContextJungNetworkAdapted<?> network : context.getProjections(ContextJungNetworkAdapted.class)) {
			names += (names.isEmpty() ? "" : ", ") + network.getName();
		}
		return "Context: " + names;
	}

	/**
	 * @return a bundle for each measure calculated for a network of the context
	 */
	@SuppressWarnings("unchecked")
	public static List<MeasureBundle> measuresOf(DefaultContextAdapted<?> context) {
		List<MeasureBundle> bundles = new ArrayList<MeasureBundle>();
		for (ContextJungNetworkAdapted<?> network : context.getProjections(ContextJungNetworkAdapted.class)) {
			JungNetwork<? extends NetworkMeasureSupport> net = (JungNetwork<? extends NetworkMeasureSupport>) network
					.getJungNetwork();
			for (MeasureDescription measure : new TreeSet<MeasureDescription>(NetworkMeasureUtilities.getInstance()
					.getMeasureCalculations(net))) {
				bundles.add(new MeasureBundle(net, measure));
			}
		}
		return bundles;
	}

	/**
	 * @return the context one of whose networks is the given network, or null
	 */
	public static DefaultContextAdapted<?> contextOf(JungNetwork<?> network) {
		for (DefaultContextAdapted<?> context : DefaultContextAdapted.getContexts()) {
			for (ContextJungNetworkAdapted<?> net : context.getProjections(ContextJungNetworkAdapted.class)) {
				if (net.getJungNetwork() == network) {
					return context;
				}
			}
		}
		return null;
	}

	protected List<MeasureBundle> chosenMeasures() {
		List<MeasureBundle> chosen = new ArrayList<MeasureBundle>();
		for (Object bundle : measureList.getSelectedValues()) {
			chosen.add((MeasureBundle) bundle);
		}
		return chosen;
	}

	/**
	 * Creates a data set, named as given in the dialog and written as set in its output settings,
	 * for each context the measures' networks belong to. Each agent's value of each measure is
	 * recorded every tick from the next one on; the file is written at the end of the run.
	 * 
	 * @return the actions recording the data sets
	 * @throws InvalidStateException
	 *             if the output settings are not valid
	 */
	public List<DefaultDGCActionAdapted<NetworkMeasureSupport>> createDataSets(Collection<MeasureBundle> measures)
			throws InvalidStateException {
		outputStep.applyState();
		Map<DefaultContextAdapted<?>, List<MeasureBundle>> byContext = new LinkedHashMap<DefaultContextAdapted<?>, List<MeasureBundle>>();
		for (MeasureBundle bundle : measures) {
			DefaultContextAdapted<?> context = contextOf(bundle.getNetwork());
			if (!byContext.containsKey(context)) {
				byContext.put(context, new ArrayList<MeasureBundle>());
			}
			byContext.get(context).add(bundle);
		}
		List<DefaultDGCActionAdapted<NetworkMeasureSupport>> actions = new ArrayList<DefaultDGCActionAdapted<NetworkMeasureSupport>>();
		for (Map.Entry<DefaultContextAdapted<?>, List<MeasureBundle>> entry : byContext.entrySet()) {
			DefaultDataGathererDescriptorAdapted<NetworkMeasureSupport> dataSet = new DefaultDataGathererDescriptorAdapted<NetworkMeasureSupport>(
					entry.getKey());
			dataSet.setAgentClass(NetworkMeasureSupport.class);
			dataSet.setName(nameField.getText());
			dataSet.setDataSetId(nameField.getText());
			dataSet.setScheduleParameters(ScheduleParameters.createRepeating(ScheduleAdapted.getInstance()
					.getCurrentTime() + 1, 1, ScheduleParameters.LAST_PRIORITY, 0));
			DataSetWizardModel model = new DataSetWizardModel(dataSet);
			for (MeasureBundle bundle : entry.getValue()) {
				new MeasureSourceRep(bundle.getMeasure(), bundle.getNetwork()).addMapping(bundle.toString(), model);
			}
			DefaultDGCActionAdapted<NetworkMeasureSupport> action = new DefaultDGCActionAdapted<NetworkMeasureSupport>(
					dataSet, outputStep.copyOutputDescriptor(), RUN);
			action.init();
			actions.add(action);
		}
		return actions;
	}
}
