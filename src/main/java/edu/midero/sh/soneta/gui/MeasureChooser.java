/*
 * Shows a dialog for picking one network measure to add to, or remove from, one network of a given
 * set. A combo box lists the networks by name. Choosing a different network rebuilds a tree of the
 * listener's addable or removable measures for that network, grouped under one node per category.
 * Selecting a measure leaf passes the network and measure to the listener as a MeasureBundle, with
 * the add/remove flag, and closes the dialog. The combo box, the tree and the selection handler
 * share `selectedNetwork`, `root` and `categories`.
 */
package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.measures.MeasureBundle;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureCategory;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import repast.simphony.space.graph.JungNetwork;

public class MeasureChooser extends JDialog implements TreeSelectionListener {
	private static final long serialVersionUID = 1L;
	private JTree tree;
	/**
	 * Passed to JTree as the "JTree.lineStyle" client property, which the Metal look and feel
	 * reads to choose how connecting lines are drawn.
	 */
	private static String lineStyle = "Horizontal";
	
	/**
	 * Maps each category to its tree node, so that measures of the same category land under one
	 * branch; it is rebuilt with the tree for every network.
	 */
	protected Map<MeasureCategory, DefaultMutableTreeNode> categories;
	protected DefaultMutableTreeNode root;
	protected MeasureChooserListener listener;
	protected Set<JungNetwork<? extends NetworkMeasureSupport>> networkList;
	protected JungNetwork<? extends NetworkMeasureSupport> selectedNetwork;
	/**
	 * Chooses the window title, which listener set is queried, and the flag handed back to
	 * `setMeasureBundle`.
	 */
	protected boolean remove;
	
	public MeasureChooser(MeasureChooserListener listener, Set<JungNetwork<? extends NetworkMeasureSupport>> networkList, boolean remove) {
		this(listener, networkList, remove, null);
	}
	
	public MeasureChooser(MeasureChooserListener listener, Set<JungNetwork<? extends NetworkMeasureSupport>> networkList, boolean remove, JDialog dialog) {
		super(dialog);
		// The set must be non-empty because a starting network is taken from it below; calling
		// `iterator().next()` on an empty set would throw.
		if (networkList.size() <= 0)
			throw new IllegalArgumentException("Network list may not be empty!");
			
		this.listener = listener;
		this.remove = remove;
		this.networkList = networkList;
		// Starts with the first network the set yields, so the tree has content before the user
		// touches the combo box.
		this.selectedNetwork = networkList.iterator().next();
		
		setTitle("Choose Measure to " + (remove ? "remove" : "add") + "!");
		this.categories = new HashMap<MeasureCategory, DefaultMutableTreeNode>();
		this.root = new DefaultMutableTreeNode("Network Measures");
		init();
	}
	
	protected void init() {
		JComboBox networkChooser = new JComboBox(networkList.toArray());  
		networkChooser.setRenderer(new DefaultListCellRenderer() {  
	      private static final long serialVersionUID = 1L;
	      @Override
	      public JComponent getListCellRendererComponent(JList list,  Object value,int index,boolean isSelected,boolean cellHasFocus) {
		        // Shows each network by its name rather than by its `toString`.
		        return new JLabel(((JungNetwork) value).getName());  
	      }  
	    });
		
		networkChooser.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JungNetwork<? extends NetworkMeasureSupport> newNetwork = (JungNetwork<? extends NetworkMeasureSupport>) ((JComboBox) e.getSource()).getSelectedItem();
				// Compares references, so the tree is rebuilt only when a different network is
				// picked, not when the current one is chosen again.
				if (newNetwork != selectedNetwork) {
					selectedNetwork = newNetwork;
					buildTree();
				}
			}
		});
		
		tree = new JTree(root);
		// With single selection, `getLastSelectedPathComponent` in `valueChanged` is the one node
		// the user picked.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION); 
		tree.addTreeSelectionListener(this);
		tree.putClientProperty("JTree.lineStyle", lineStyle);
		
		JScrollPane treeView = new JScrollPane(tree);
		treeView.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		treeView.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		setLayout(new FlowLayout());
		networkChooser.setPreferredSize(new Dimension(380, 35));
		add(networkChooser);
		treeView.setPreferredSize(new Dimension(380, 360));
		add(treeView);
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(null);
		setVisible(true);
		setSize(400, 430);
		
		// Fills the tree for the starting network after the components have been added to the
		// dialog.
		buildTree();
	}
	
	private void buildTree() {
		// Clears the old network's nodes and category mapping so that no branches from it remain.
		root.removeAllChildren();
		categories.clear();
		
		// get menu content
		Set<MeasureDescription> measures;
		if (remove)
			measures = listener.getRemovableMeasures(selectedNetwork);
		else
			measures = listener.getAddableMeasures(selectedNetwork);
		
		// With no measures, the user is warned and the dialog is disposed; the loop below then
		// adds nothing.
		if (measures.size() == 0) {
			String message = "There are no measure to" + (remove 
					? " remove!" 
					: " add! Please add a measure for calculation first in case not all measures were already added!");
			JOptionPane.showMessageDialog(this, message, "No measures to choose", JOptionPane.WARNING_MESSAGE);
			dispose();
		}
		
		// construct tree model
		for (MeasureDescription measure : measures) {
			MeasureCategory cat = measure.getCategory();
			DefaultMutableTreeNode node;
			// Example: measures A (category X), B (Y) and C (X) give root children X holding A and
			// C, and Y holding B. Categories appear in the order in which the set first yields
			// them.
			if (!categories.containsKey(cat)) {
				node = new DefaultMutableTreeNode(cat.toString());
				categories.put(cat, node);
				root.add(node);
			}
			else
				node = categories.get(cat);

			node.add(new DefaultMutableTreeNode(measure));
		}
		// The tree shows the new nodes only once its model tells it of them.
		((DefaultTreeModel) tree.getModel()).reload();
		
		// `getRowCount` is re-read on each pass because collapsing a row hides its children and
		// shrinks the row count.
		for (int i=0; i < tree.getRowCount(); i++)
			tree.collapseRow(i);
	}
	
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
        tree.getLastSelectedPathComponent();

		if (node == null) return; // nothing selected -> do nothing
		
		Object userObject = node.getUserObject();
		// Category nodes hold strings, so only leaves that carry a MeasureDescription count as a
		// choice.
		if (node.isLeaf() && userObject instanceof MeasureDescription) {
			listener.setMeasureBundle(
					new MeasureBundle(selectedNetwork, (MeasureDescription) userObject), 
					remove);
			dispose();
		}
	}
}
