/*
 * Displays a table of nodes from an AbstractNodeTable model, and colours the text of each node's
 * item in the model's 2D display while its row is selected. The constructor sets renderers and
 * column widths, then installs the selection listener. It adds an add/remove-measure popup menu
 * only when the model is a MeasureChooserListener. Cell and header tooltips both come from the
 * model's getToolTipText for the model column index. The selection listener keeps the last
 * selected row range, so rows that drop out of the selection can be faded back.
 */
package edu.midero.sh.soneta.gui;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PText;
import edu.midero.sh.soneta.core.change.ChangeFiring;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.sadapted.context.space.graph.ContextJungNetworkAdapted;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;

import java.awt.Color;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.graph.JungNetwork;

/**
 * Extends the base class {@link JTable} of the java swing library.
 * 
 * Initializes the frame of a {@link NodeTable} with the matching 
 * {@link AbstractNodeTable}.
 * 
 * @see AbstractNodeTable
 */
public class NodeTable extends JTable
{

	private static final long	serialVersionUID	= 1L;

	/**
	 * Shadows JTable's own dataModel field with the same model object, typed so that getDisplay
	 * and getToolTipText can be called without casts.
	 */
	protected AbstractNodeTable<?> dataModel;
	/** A {@link Display2D} anchor */
	protected Display2DAdapted display;
	/** The {@link Color} of the marking for the node selection in the table */
	protected Color markingPaint;
	/**
	 * Created only in addPopupMenu, so it stays null when the model is not a
	 * MeasureChooserListener.
	 */
	protected PopupMenu contextMenu;
	
	/**
	 * Default constructor initializing the anchor from the {@link AbstractNodeTable} 
	 * and some graphical options.
	 * 
	 * @param tableModel The {@link AbstractTableModel} to use
	 */
	public NodeTable(AbstractNodeTable<? extends NetworkMeasureSupport> tableModel)
	{
		super(tableModel);
		dataModel = tableModel;
		display = dataModel.getDisplay();
		// Red at alpha 80 of 255, so the marking is translucent over the node's text.
		markingPaint = new Color(200, 0, 0, 80);
		// Cells holding a JungNetwork show the network's name rather than the object's toString.
		setDefaultRenderer(JungNetwork.class, new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			@Override
			public void setValue(Object value)
			{
				setText(((JungNetwork<?>) value).getName());
			}
		});
		setDefaultRenderer(NetworkMeasureSupport.class, new DefaultTableCellRenderer());
		// Columns from index 2 onward get a narrow preferred width of 30; columns 0 and 1 keep the
		// default width. The selection handler reads the node from column 1.
		for (int i = 2; i < getColumnCount(); i++) {
			getColumnModel().getColumn(i).setPreferredWidth(30);
		}
		setUpSelectionHandler();
		
		// The popup is only offered when the model can act as a listener for the MeasureChooser.
		if(getModel() instanceof MeasureChooserListener) {
		    addPopupMenu();
		}
	}

	
	/**
	 * <p>Adds a popup menu to the table which allows the user to switch
	 * on and off different measures of the associated measure-set 
	 * (a {@link MeasureChooser} pops up when a menu is used).</p>
	 */
	protected void addPopupMenu() {
        
	    // If the menu already exists, a further call appends another pair of items to it.
	    if (contextMenu == null) {
            contextMenu = new PopupMenu("Node Table Context Menu");
        }
	    
        // Both items collect the JungNetwork of every displayed network into a set. They open a
        // MeasureChooser on the model and then call update. The only difference is the boolean,
        // which is false here and true for the remove item.
        MenuItem add = new MenuItem("Add Measure Column");
        add.addActionListener(new java.awt.event.ActionListener() {
            @Override public void actionPerformed(ActionEvent event) {
              
               // A set, so a JungNetwork reached through several displayed networks is passed only
               // once.
               Set<JungNetwork<? extends NetworkMeasureSupport>> netSet = 
                       new HashSet<JungNetwork<? extends NetworkMeasureSupport>>();
               DefaultDisplayDescriptorAdapted<? extends ChangeFiring, ? extends NetworkMeasureSupport>  descriptor = ((DefaultNodeTable) getModel()).descriptor;
               for(ContextJungNetwork<?> network : descriptor.getNetworksToDisplay()) {
                   netSet.add(((ContextJungNetworkAdapted<? extends NetworkMeasureSupport>) network).getJungNetwork());
               }
               new MeasureChooser(((DefaultNodeTable) getModel()), netSet, false);
               ((DefaultNodeTable) getModel()).update();
            }
        });
        
        contextMenu.add(add);
        
        MenuItem remove = new MenuItem("Remove Measure Column");
        remove.addActionListener(new java.awt.event.ActionListener() {
            @Override public void actionPerformed(ActionEvent event) {
              
               Set<JungNetwork<? extends NetworkMeasureSupport>> netSet = 
                       new HashSet<JungNetwork<? extends NetworkMeasureSupport>>();
               DefaultDisplayDescriptorAdapted<? extends ChangeFiring, ? extends NetworkMeasureSupport>  descriptor = ((DefaultNodeTable) getModel()).descriptor;
               for(ContextJungNetwork<?> network : descriptor.getNetworksToDisplay()) {
                   netSet.add(((ContextJungNetworkAdapted<? extends NetworkMeasureSupport>) network).getJungNetwork());
               }
               new MeasureChooser(((DefaultNodeTable) getModel()), netSet, true);
               ((DefaultNodeTable) getModel()).update();
            }
        });
        
        contextMenu.add(remove);
        
        
        // The AWT PopupMenu must be attached to this component before show can place it relative
        // to the table.
        add(contextMenu);
        
        // Both press and release are checked because AWT reports the popup trigger on different
        // mouse events depending on the platform.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent event) {
                if (event.isPopupTrigger()) {
                    contextMenu.show(NodeTable.this, event.getX(), event.getY());
                }
            }

            @Override
            public void mousePressed(MouseEvent event) {
                if (event.isPopupTrigger()) {
                    contextMenu.show(NodeTable.this, event.getX(), event.getY());
                }
            }

        });
    }
	
	
	/**
	 * Puts the model's tooltip for the hovered column on the renderer component of that cell.
	 * JTable's getToolTipText then reads it back from that component.
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
	
		Point p = event.getPoint();
		
		int hitColumnIndex = columnAtPoint(p);
		int hitRowIndex = rowAtPoint(p);
		
		// Outside any row or column (index -1) no tooltip is set, and the call goes straight to
		// the superclass.
		if (hitColumnIndex != -1 && hitRowIndex != -1) {
			
			TableCellRenderer renderer = getCellRenderer(hitRowIndex, hitColumnIndex);
			// The tooltip is set on the renderer component prepared for this cell. The view column
			// index is converted to the model's, so the tooltip follows reordered columns.
			Component component = prepareRenderer(renderer, hitRowIndex, hitColumnIndex);
			
			((JComponent)component).setToolTipText(dataModel.getToolTipText(convertColumnIndexToModel(hitColumnIndex)));
		}
		
		return super.getToolTipText(event);
	}
	
	@Override
	protected JTableHeader createDefaultTableHeader() {
		
		// Converts the header x position to a view column and then to the model index, so header
		// tooltips stay correct after columns are dragged.
		return new JTableHeader(columnModel) {
			
			private static final long serialVersionUID = 1L;
			
			@Override
			public String getToolTipText(MouseEvent e) {
				
				Point p = e.getPoint();
				int index = columnModel.getColumnIndexAtX(p.x);
				int realIndex = columnModel.getColumn(index).getModelIndex();
				
				return dataModel.getToolTipText(realIndex);
			}
		};
	}
	
	/**
	 * Marks the display items of the selected rows and removes the marking
	 * from rows that are no longer selected.
	 */
	protected void setUpSelectionHandler()
	{
		// With multiple intervals the selection can have gaps, so both loops below test each row
		// with isSelectedIndex instead of trusting the min/max span.
		getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			
			// Bounds of the last non-empty selection, starting at row 0. They are used to find
			// rows that were marked and may now need fading.
			int previousMaxSelectIndex = 0;
			int previousMinSelectIndex = 0;

			@Override
			public void valueChanged(ListSelectionEvent event)
			{

				// Events fired while the selection is still being dragged are ignored, so the
				// markings are recomputed only once the selection settles.
				if (event.getValueIsAdjusting() == false)
				{
					ListSelectionModel lsm = (ListSelectionModel) event.getSource();
					
					// If the table now has fewer rows than the old minimum, unmarking is skipped
					// entirely.
					if(previousMinSelectIndex < getRowCount()) {

						// Clamps the old maximum to the last existing row. For example, an old
						// range of 3..9 in a table now holding 6 rows is scanned as 3..5.
						if (previousMaxSelectIndex >= getRowCount()) {
							previousMaxSelectIndex = getRowCount() - 1;
						}

						for (int j = previousMinSelectIndex; j <= previousMaxSelectIndex; j++)
						{
							if (!lsm.isSelectedIndex(j))
							{
								// The view row is converted to a model row so sorting does not
								// pick the wrong node. Column 1 holds the node object.
								Object node = getModel().getValueAt(convertRowIndexToModel(j), 1);
								// Nodes without a visual item in the display return null here and
								// are skipped.
								PNode pNode = display.getVisualItem(node);
								if (pNode != null)
								{
									for (int k = 0; k < pNode.getChildrenCount(); k++)
									{
										// Animated as long as the marking, so it outlasts a marking
										// still under way and the last choice wins.
										if (pNode.getChild(k) instanceof PText)
											pNode.getChild(k).animateToColor(new Color(255, 255, 255, 0), 1000);
									}
								}
							}
						}
					}

					// An empty selection gives a minimum of -1. In that case nothing is marked and
					// the stored range is left unchanged, so the next event rescans it.
					if (lsm.getMinSelectionIndex() >= 0) {

						// Scans the whole span from first to last selected row and colours only
						// the rows actually selected, fading only PText children to markingPaint
						// over 1000 ms.
						for (int i = lsm.getMinSelectionIndex(); i <= lsm.getMaxSelectionIndex(); i++)
						{

							Object node = getModel().getValueAt(convertRowIndexToModel(i), 1);
							PNode pNode = display.getVisualItem(node);

							if (lsm.isSelectedIndex(i))
							{
								if (pNode != null)
								{
									for (int l = 0; l < pNode.getChildrenCount(); l++)
									{
										if (pNode.getChild(l) instanceof PText)
											pNode.getChild(l).animateToColor(markingPaint, 1000);
									}
								}
							}
						}
						// Stored only for a non-empty selection. These bounds become the range the
						// next event checks for rows to unmark.
						previousMaxSelectIndex = lsm.getMaxSelectionIndex();
						previousMinSelectIndex = lsm.getMinSelectionIndex();
					}

				}
			}
		});
	}

	public Color getMarkingPaint() {
	
		return markingPaint;
	}

	/**
	 * The listener reads this field on every selection event, so a new colour applies only to
	 * markings made after the change.
	 */
	public void setMarkingPaint(Color markingPaint) {
	
		this.markingPaint = markingPaint;
	}

}
