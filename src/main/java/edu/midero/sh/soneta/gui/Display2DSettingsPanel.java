package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.core.change.ChangeFiring;
import edu.midero.sh.soneta.help.ReSoNetAUtilities;
import edu.midero.sh.soneta.layout.DescribingLayout;
import edu.midero.sh.soneta.layout.LayoutSettingsSupport;
import edu.midero.sh.soneta.measures.MeasureBundle;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;
import edu.midero.sh.soneta.sadapted.context.space.graph.ContextJungNetworkAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.graph.JungNetwork;
import repast.simphony.ui.widget.SnapshotTaker;
import repast.simphony.visualization.LayoutUpdater;

import uchicago.src.sim.engine.gui.MakeMovieDialog;
import uchicago.src.sim.gui.MediaProducer;
import uchicago.src.sim.gui.MovieMaker;
import uchicago.src.sim.gui.ProducerNamePair;
import uchicago.src.sim.util.SimUtilities;

/**
 * The panel of the 2D Display to adjust settings described by the display
 * descriptor.
 */
public class Display2DSettingsPanel extends JPanel implements
		MeasureChooserListener, MediaProducer {

	private static final long serialVersionUID = 1L;

	protected Display2DAdapted display2D;

	protected NetworkMeasureUtilities nmu;

	/**
	 * Raw networks unwrapped from the descriptor's networks. Written only in the constructor and
	 * offered to every MeasureChooser.
	 */
	protected Set<JungNetwork<? extends NetworkMeasureSupport>> networksToDisplay;

	protected JungNetwork<? extends NetworkMeasureSupport> layoutNetwork;

	protected boolean displayVertexName = true;

	protected JList labelList;

	protected DefaultListModel listModel;

	protected JButton up;

	protected JButton down;

	protected DefaultDisplayDescriptorAdapted<? extends ChangeFiring, ? extends NetworkMeasureSupport> descriptor;

	protected SnapshotTaker snapshotTaker;

	/**
	 * A relative path, so the default snapshot lands in the working directory.
	 */
	protected String snapShotFile = "SnapShot.png";

	/**
	 * Icons resolve against this class's package on the classpath when the class loads.
	 */
	protected static final ImageIcon CAMERA_ICON = new ImageIcon(
			Display2DSettingsPanel.class.getResource("icons/camera.png"));

	protected static final ImageIcon MOVIE_ICON = new ImageIcon(
			Display2DSettingsPanel.class.getResource("icons/movie.png"));

	protected static final ImageIcon INFO_ICON = new ImageIcon(
			Display2DSettingsPanel.class.getResource("icons/info.png"));

	protected static final ImageIcon DATASET_ICON = new ImageIcon(
			Display2DSettingsPanel.class.getResource("icons/database.png"));

	GridBagLayout layout = new GridBagLayout();

	GridBagConstraints buttonConstraints = new GridBagConstraints();

	GridBagConstraints checkConstraints = new GridBagConstraints();

	GridBagConstraints lastButtonConstraints = new GridBagConstraints();

	GridBagConstraints listConstraints = new GridBagConstraints();

	GridBagConstraints bottomConstraints = new GridBagConstraints();

	/**
	 * Null until setMovieName gets a supported type. addMovieFrame and closeMovie check for that.
	 */
	protected MovieMaker movieMaker;

	/**
	 * Creates a setting panel to adjust display settings according to the
	 * description contained in the given descriptor.
	 * 
	 * @param display
	 *            the display to maintain according to the settings
	 * @param descriptor
	 *            the description of settings
	 */
	public Display2DSettingsPanel(
			Display2DAdapted display,
			DefaultDisplayDescriptorAdapted<? extends ChangeFiring, ? extends NetworkMeasureSupport> descriptor) {
		display2D = display;
		networksToDisplay = new HashSet<JungNetwork<? extends NetworkMeasureSupport>>();
		String layoutNet = descriptor.getLayoutProjection();
		// Every descriptor network must be a ContextJungNetworkAdapted, or the cast throws.
		for (ContextJungNetwork<?> network : descriptor.getNetworksToDisplay()) {
			networksToDisplay.add(((ContextJungNetworkAdapted) network)
					.getJungNetwork());
			// Picks the network whose name equals the layout projection name. It stays null when
			// no name matches, and the last match wins when several do.
			if (Objects.equals(network.getName(), layoutNet)) {
				layoutNetwork = ((ContextJungNetworkAdapted) network)
						.getJungNetwork();
			}
		}
		this.descriptor = descriptor;
		// Constraints are filled in before init(). Each setConstraints call copies them, which
		// also lets one constraints object serve many components.
		setLayout(layout);

		buttonConstraints.weightx = 1.0;
		buttonConstraints.fill = GridBagConstraints.BOTH;
		buttonConstraints.insets = new Insets(3, 3, 3, 3);

		checkConstraints.weightx = 1.0;
		checkConstraints.gridwidth = 2;
		checkConstraints.fill = GridBagConstraints.BOTH;
		checkConstraints.insets = new Insets(3, 3, 3, 3);

		lastButtonConstraints.weightx = 1.0;
		// REMAINDER ends the row. The first row runs snapshot, movie, the optional info and
		// settings buttons, then Reinitialize. The second row ends with Remove Measure.
		lastButtonConstraints.gridwidth = GridBagConstraints.REMAINDER;
		lastButtonConstraints.fill = GridBagConstraints.BOTH;
		lastButtonConstraints.insets = new Insets(3, 3, 3, 3);

		listConstraints.weightx = 1.0;
		// The list spans two rows, so Up and Down, each ending its own row, stack beside it.
		listConstraints.gridheight = 2;
		listConstraints.gridwidth = 4;
		listConstraints.fill = GridBagConstraints.BOTH;
		listConstraints.insets = new Insets(3, 3, 3, 3);

		bottomConstraints.weightx = 1.0;
		bottomConstraints.gridwidth = GridBagConstraints.REMAINDER;
		bottomConstraints.anchor = GridBagConstraints.WEST;
		bottomConstraints.insets = new Insets(3, 3, 3, 3);

		// Model and list must exist before init(), which builds the scroll pane and wires the move
		// and remove handlers around them.
		listModel = new DefaultListModel();
		labelList = new JList(listModel);
		init();
	}

	protected void init() {

		JButton snapshot = new JButton(SnapshotTaker.createSnapshotAction(display2D.getNetworkComponent()));
		snapshot.setText("");
		snapshot.setIcon(CAMERA_ICON);
		snapshot.setToolTipText("Export to an image.");
		snapshot.setSize(20, 20);
		layout.setConstraints(snapshot, buttonConstraints);
		this.add(snapshot);

		JButton movie = new JButton();
		movie.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The dialog gets this panel as its only MediaProducer, under the descriptor's
				// name.
				Vector<ProducerNamePair> vector = new Vector<ProducerNamePair>();
				vector.add(new ProducerNamePair(descriptor.getName(),
						Display2DSettingsPanel.this));
				MakeMovieDialog dialog = new MakeMovieDialog(vector);
				// The cast requires the panel to sit inside a JFrame. Any other window type throws
				// ClassCastException.
				dialog.display((JFrame) SwingUtilities
						.getWindowAncestor(Display2DSettingsPanel.this),
						"Make Movie");
				dialog.scheduleMovie(ScheduleAdapted.getInstance());
			}
		});
		movie.setIcon(MOVIE_ICON);
		movie.setToolTipText("Export to a movie.");
		layout.setConstraints(movie, buttonConstraints);
		this.add(movie);

		// The check runs once, here. The handler re-reads getLayout() on each click and casts it.
		if (display2D.getLayout() instanceof DescribingLayout) {
			JButton layoutDescription = new JButton();
			layoutDescription.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ReSoNetAUtilities
							.information(((DescribingLayout) display2D
									.getLayout()).getDescription());
				}
			});
			layoutDescription.setIcon(INFO_ICON);
			layoutDescription.setToolTipText("Show layout description");
			layout.setConstraints(layoutDescription, buttonConstraints);
			this.add(layoutDescription);
		}

		if (display2D.getLayout() instanceof LayoutSettingsSupport) {
			JButton adjustLayout = new JButton("Layout Settings");
			adjustLayout.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					LayoutSettingDialog dialog = new LayoutSettingDialog(
							(LayoutSettingsSupport) display2D.getLayout());
					dialog.setVisible(true);

				}
			});
			adjustLayout.setToolTipText("Adjust the layout settings");
			layout.setConstraints(adjustLayout, buttonConstraints);
			this.add(adjustLayout);
		}

		JButton reinitLayout = new JButton("Reinitialize Layout");
		reinitLayout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Trigger and projection are set before update() and render(), so this same update
				// already uses them.
				display2D.getLayoutUpdater().addTriggerCondition(
						LayoutUpdater.Condition.ADDED);
				display2D.getLayout().setProjection(
						display2D.getLayoutProjection());

				display2D.update();
				display2D.render();

			}
		});
		layout.setConstraints(reinitLayout, lastButtonConstraints);
		this.add(reinitLayout);

		JButton dataset = new JButton(DATASET_ICON);
		dataset.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent event) {
				DataSetManager dsmanager = DataSetManager.getDsmanager();
				// The context list is refilled on every click, so contexts created since the last
				// opening appear.
				dsmanager.contextList.setListData(DefaultContextAdapted
						.getContexts().toArray());
				dsmanager.setVisible(true);
			}
		});
		dataset.setToolTipText("Manage Data Sets");
		layout.setConstraints(dataset, buttonConstraints);
		this.add(dataset);

		JCheckBox nameCheck = new JCheckBox("Display Node's name");

		// Starts from the field, which is true by default. Toggling only stores the flag and does
		// not redraw.
		nameCheck.setSelected(displayVertexName);
		nameCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setDisplayVertexName(((JCheckBox) e.getSource()).isSelected());
			}
		});
		layout.setConstraints(nameCheck, checkConstraints);
		this.add(nameCheck);

		JButton addMeasure = new JButton("Add Measure");
		addMeasure.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The flag is false here and true in the Remove handler.
				new MeasureChooser(Display2DSettingsPanel.this,
						networksToDisplay, false);
			}
		});
		layout.setConstraints(addMeasure, buttonConstraints);
		this.add(addMeasure);

		JButton removeMeasure = new JButton("Remove Measure");
		removeMeasure.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// With a selection, the bundles are removed directly. With none, the chooser opens
				// instead. Each removal redraws in setMeasureBundle, and updateDisplay below
				// redraws once more.
				if (!labelList.isSelectionEmpty()) {
					for (Object pair : labelList.getSelectedValues()) {
						setMeasureBundle((MeasureBundle) pair, true);
					}
				} else {
					new MeasureChooser(Display2DSettingsPanel.this,
							networksToDisplay, true);
				}
				updateDisplay();
			}
		});
		layout.setConstraints(removeMeasure, lastButtonConstraints);
		this.add(removeMeasure);

		JScrollPane labelListScrollPane = new JScrollPane(labelList);
		// Equal minimum and preferred sizes keep GridBagLayout from shrinking the list below 200
		// by 80 when space is tight.
		labelListScrollPane.setMinimumSize(new Dimension(200, 80));
		labelListScrollPane.setPreferredSize(new Dimension(200, 80));
		layout.setConstraints(labelListScrollPane, listConstraints);
		this.add(labelListScrollPane);

		up = new JButton(" Up ");
		layout.setConstraints(up, bottomConstraints);
		this.add(up);
		down = new JButton("Down");
		layout.setConstraints(down, bottomConstraints);
		this.add(down);

		// Must run after up and down are created.
		initLabelListModel();
	}

	protected void updateDisplay() {
		display2D.update();
		display2D.render();
	}

	protected void initLabelListModel() {
		up.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// -1 means nothing is selected. Index 0 is already at the top and is left alone.
				int index = labelList.getSelectedIndex();
				if (index == -1) {
					JOptionPane.showMessageDialog(null,
							"Select something to move.");
				} else {
					if (index > 0) {
						// Remove, insert one place higher and reselect, so repeated clicks keep
						// moving the same bundle; e.g. index 3 goes to 2. List order is the order
						// getLabelInformation returns. No redraw follows.
						MeasureBundle temp = (MeasureBundle) listModel
								.remove(index);
						listModel.add(index - 1, temp);
						labelList.setSelectedIndex(index - 1);
					}
				}
			}
		});
		down.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int index = labelList.getSelectedIndex();
				if (index == -1) {
					JOptionPane.showMessageDialog(null,
							"Select something to move.");
				} else {
					// The last index cannot move down; e.g. with 4 bundles only indices 0 to 2
					// move.
					if (index < listModel.getSize() - 1) {
						MeasureBundle temp = (MeasureBundle) listModel
								.remove(index);
						listModel.add(index + 1, temp);
						labelList.setSelectedIndex(index + 1);
					}
				}
			}
		});
	}

	/**
	 * Sets, if the names of vertexes are to be displayed
	 * 
	 * @param b
	 *            true, if the names of vertexes are to be displayed
	 */
	public void setDisplayVertexName(boolean b) {
		displayVertexName = b;
	}

	/**
	 * Determines, if the names of vertexes are to be displayed
	 * 
	 * @return true, if they are
	 */
	public boolean isDisplayVertexName() {
		return displayVertexName;
	}

	/**
	 * Returns a list of all labels, requested to be displayed in the package
	 * representation.
	 * 
	 * @return a list of all labels
	 */
	public Object[] getLabelInformation() {
		// The bundles in list order, as arranged with Up and Down.
		return listModel.toArray();
	}

	/**
	 * Returns a set with all Measures, that can be removed in this setting
	 * panel.
	 * 
	 * @param network
	 *            the network for which removable measures are requested
	 * 
	 * @return a set with all measures that can be removed for network
	 */

	public Set<NetworkMeasureUtilities.MeasureDescription> getRemovableMeasures(
			final JungNetwork<? extends NetworkMeasureSupport> network) {
		// Covers the listed bundles of this network.
		Set<NetworkMeasureUtilities.MeasureDescription> measureSet = new HashSet<NetworkMeasureUtilities.MeasureDescription>();
		for (Object measureBundle : listModel.toArray()) {
			if (Objects.equals(((MeasureBundle) measureBundle).getNetwork(), network))
				measureSet.add(((MeasureBundle) measureBundle).getMeasure());
		}
		return measureSet;

	}

	/**
	 * Adds or removes (depending on the flag remove) a measure bundle to the
	 * list of measure bundles to display.
	 * 
	 * @param measureBundle
	 *            the measure bundle to add or remove
	 * @param remove
	 *            true, if the measure bundle is to be removed
	 * @return true, if the list of displayed measure bundle was changed
	 */
	public boolean setMeasureBundle(final MeasureBundle measureBundle,
			boolean remove) {
		// Removal returns false when the bundle is not listed. Lookup and the duplicate check both
		// go through MeasureBundle.equals.
		if (remove) {
			boolean removed = listModel.removeElement(measureBundle);
			updateDisplay();
			return removed;
		} else {
			// A duplicate is refused without redrawing.
			if (listModel.contains(measureBundle)) {
				return false;
			}
			listModel.addElement(measureBundle);
			updateDisplay();
			return true;
		}
	}

	/**
	 * Returns a set with all Measures, that can be added to this setting panel.
	 * 
	 * @param network
	 *            the network for which measures are requested to add
	 * 
	 * @return a set with all measures that can be added to the list to display
	 */
	public Set<NetworkMeasureUtilities.MeasureDescription> getAddableMeasures(
			final JungNetwork<? extends NetworkMeasureSupport> network) {
		Set<NetworkMeasureUtilities.MeasureDescription> measures = new HashSet<NetworkMeasureUtilities.MeasureDescription>();
		for (NetworkMeasureUtilities.MeasureDescription measure : NetworkMeasureUtilities.getInstance()
				.getMeasureCalculations(network)) {
			// A fresh bundle is compared here, so this filter only works if MeasureBundle.equals
			// compares network and measure by value.
			if (!listModel.contains(new MeasureBundle(network, measure))) {
				measures.add(measure);
			}
		}
		return measures;
	}

	/**
	 * Invokes the storage of the next movie frame.
	 */
	public void addMovieFrame() {
		// Without an earlier successful setMovieName, the frame is dropped and only logged.
		if (movieMaker == null) {
			System.err
					.println("Unable to create frame - use setMovieFileName first");

		} else {
			BufferedImage frame = display2D.getNetworkComponent()
					.getGraphicsConfiguration()
					.createCompatibleImage(display2D.getNetworkComponent().getWidth(),
							display2D.getNetworkComponent().getHeight());
			display2D.getNetworkComponent().paint(frame.getGraphics());
			movieMaker.addImageAsFrame(frame);
		}
	}

	/**
	 * Finishes of the recording of the movie.
	 */
	public void closeMovie() {
		if (movieMaker != null)
			movieMaker.cleanUp();
	}

	/**
	 * Specifies the file name for the movie to be created.
	 */
	public void setMovieName(String fileName, String movieType) {
		// Only "video.quicktime" is accepted, and it gets ".mov" appended; e.g. "run" becomes
		// "run.mov". Frame size is fixed to the network component's size at this call. Any other
		// type leaves movieMaker as it was. A null type throws.
		if (movieType.equals("video.quicktime")) {
			fileName += ".mov";
			movieMaker = new MovieMaker(display2D.getNetworkComponent().getWidth(),
					display2D.getNetworkComponent().getHeight(), 1, fileName, movieType);

		} else {
			SimUtilities.showMessage("Movie type " + movieType
					+ " is unsupported");
		}

	}

	/**
	 * Specifies name of the snapshot.
	 * 
	 * @param name
	 *            snapshot name
	 */
	public void setSnapshotFileName(String name) {
		snapShotFile = name;

	}

	/**
	 * Stores a snapshot of the visualization into file specified by
	 * setSnapshotFileName.
	 */
	public void takeSnapshot() {
		// Created on the first call, bound to the panel, and reused afterwards.
		if (snapshotTaker == null)
			snapshotTaker = new SnapshotTaker(display2D.getPanel());
		try {
			SnapshotTaker.class.newInstance()
					.takeSnapshot(display2D.getPanel());
			// Writes to snapShotFile, by default SnapShot.png in the working directory. Failures
			// are printed, not rethrown.
			snapshotTaker.save(new File(snapShotFile), "png");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}
}
