package edu.midero.sh.soneta.sadapted.visualization.network;

import edu.umd.cs.piccolo.PNode;
import edu.umd.cs.piccolo.nodes.PPath;
import edu.umd.cs.piccolo.nodes.PText;
import edu.umd.cs.piccolo.util.PBounds;
import edu.midero.sh.soneta.gui.POutlinePath;
import edu.midero.sh.soneta.measures.MeasureBundle;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.FadingStyle2D;
import edu.midero.sh.soneta.sample.village.style.VillageAgentStyle;

import java.awt.Color;
import java.awt.Paint;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javolution.util.FastSet;

import repast.simphony.space.projection.Projection;
import repast.simphony.visualization.Layout;
import repast.simphony.visualization.LayoutUpdater;
import repast.simphony.visualization.visualization2D.DisplayLayer2D;
import repast.simphony.visualization.visualization2D.RepastCanvas2D;
import repast.simphony.visualization.visualization2D.style.Style2D;

/**
 * 
 * Display layer for styled nodes in which the fading in and out of objects
 * is implemented.
 * <p>
 * Fading in and out of new objects : (see also {@link #applyUpdates()}, 
 * {@link #addAddedObjects(Layout)}, {@link #makeAddedNodesFade()},
 * {@link #removeRemovedObjects()}, {@link #makeRemovedNodesFade()}, 
 * {@link #applyUpdatesToNode(PNode)}, {@link #fade()})
 * <p>
 * Both fading in a new object and fading out of an object no more necessary are
 * consisted of the following operations:
 * <ul>
 * <li> Creating the new visualization representation of the object with the scale
 * of fading in / out
 * <li> Setting the values (position etc.) of the new representation as the values of
 * the old visualization item
 * <li> Adding every children of the old visualization item into the new one
 * <li> Applying changes of position: The new one has to be at the same position as
 * the old one but its own position can be changed in every frame
 * <li> Updating position etc. of the new one every frame
 * <li> Setting the old one invisible
 * <li> When time is over the old one is removed from the tree and the new one 
 * is made visible
 * </ul>
 * <p>
 * Overall changes of {@link DisplayLayer2D}:
 * <ul>
 * <li> {@link HashMap} for mapping old visualization items to new representation
 * ({@link #fadingItemMap}, contains the new representations as values)
 * <li> {@link Style2D}s for styles for fading in/out ({@link #fadingInStyle},
 * {@link #fadingOutStyle})
 * <li> A {@link Hashtable} for mapping fading objects to their fading counter
 * ({@link #fadingNodes})
 * <li> A {@link List} for memorizing visualization items for fading to add them to 
 * the tree in the right moment ({@link #addedNodes})
 * <li> Deterministic position handling for the nodes ({@link #COORD_KEY})
 * </ul>
 * Method changes:
 * <ul>
 * <li> In {@link #addAddedObjects(Layout)} {@link #makeAddedNodesFade()} is called 
 * and the old visualization item is memorized to add it later.
 * <li> In {@link #update(LayoutUpdater)} every item of visualItemList added above gets
 * the coordinates.
 * <li> In {@link #applyUpdates()} the changes are made.
 * <li> {@link #fade()} advances the fading counters and updates transparency and
 * bounds of the fading representations.
 * <li> If an object is to be removed, its visualization item gets faded out.
 * This is made in {@link #removeRemovedObjects()} and {@link #makeRemovedNodesFade()}. 
 * </ul>  
 */
public class FadingStyledDisplayLayer2D extends DisplayLayer2D<Object, PNode> {
	private static final long serialVersionUID = 7275726272264198637L;	

	/**
	 * {@link Style2D} for all representations.
	 */
	Style2D<Object> style;	
	
	RepastCanvas2D canvas;
	
	/**
	 * Objects added in {@link #addObject(Object)}; they are processed and cleared
	 * in {@link #update(LayoutUpdater)}.
	 * Similar to {@link #removeObjectsFading}.
	 */
	protected Set<Object> addedObjects;

	/**
	 * Items created by createVisualItem that wait to be added to the tree in applyUpdates.
	 */
	protected List<PNode> addedNodes;

	/**
	 * objects to remove
	 */
	protected Set<Object> removeObjectsFading;

	/**
	 * reused bounds for comparisons
	 */
	protected PBounds tmpBounds = new PBounds();

	public static final String LABEL_KEY = "LABEL";

	public static final String AGENT_KEY = "AGENT";

	public static final String BOUNDS_KEY = "BOUNDS";

	public static final String PAINT_KEY = "PAINT";

	public static final String STROKE_KEY = "STROKE";

	public static final String STROKE_PAINT_KEY = "STROKE PAINT";

	/**
	 * attribute key for the computed node coordinates, initialized with (0,0)
	 */
	public static final String COORD_KEY = "COORDS";

	/**
	 * stores for every node which should be added or removed the new item<br>
	 * {@link #makeAddedNodesFade()} and {@link #makeRemovedNodesFade()} fill the map;
	 * {@link #applyUpdatesToNode(PNode)} handles maybe fade in or out by using the new
	 * representation or the old representation.
	 */
	protected HashMap<Object,PNode> fadingItemMap = new HashMap<Object,PNode>();

	/**
	 * Style for nodes to fade in.
	 */
	protected FadingStyle2D fadingInStyle;

	/**
	 * Style for nodes to fade out.
	 * @see #fadingInStyle
	 */
	protected FadingStyle2D fadingOutStyle;

	/**
	 * maps objects currently fading to their fading counter (positive while
	 * fading in, negative while fading out)
	 */
	protected Hashtable<Object, Integer> fadingNodes = new Hashtable<Object, Integer>();

	/**
	 * representative object used to query the fading intervals from the fading styles
	 */
	protected Object nodeRepresentative = new Object();

	/**
	 * display providing the settings panel and notified when fading out finishes
	 */
	protected Display2DAdapted display;

	/**
	 * relevant if effect of labeling is turned on for special nodes
	 * @see MeasureBundle -> information for labeling the network
	 */
	protected Object[] label;

	/**
	 * relevant if effect of labeling is turned on for special nodes
	 */
	protected boolean displayNodeName;

	/**
	 * Creates the layer and adds it to the canvas.
	 * 
	 * @param s
	 *            a style object that can supply Shape, Paint and bounds
	 *            information to the network
	 */
	public FadingStyledDisplayLayer2D(Display2DAdapted display, Style2D<Object> s, RepastCanvas2D canvas,
			FadingStyle2D fadingInStyle, FadingStyle2D fadingOutStyle) {
		super();
		this.display = display;
		this.style = s;
		this.canvas = canvas;
		canvas.addLayer(this);
		addedObjects = new FastSet<Object>();
		removeObjectsFading = new FastSet<Object>();
		addedNodes = new ArrayList<PNode>();
		this.fadingInStyle = fadingInStyle;
		this.fadingOutStyle = fadingOutStyle;
		label = display.getSettingsPanel().getLabelInformation();
		displayNodeName = display.getSettingsPanel().isDisplayVertexName();
	}

	/**
	 * New added objects are added here but not to the canvas and not to display.
	 */
	@Override
	public void addObject(Object o) {
		synchronized (addedObjects) {
			addedObjects.add(o);
			boolean contained;
			// Removal is repeated until nothing more is removed, so a re-added object never also
			// fades out.
			do {
			  contained = removeObjectsFading.remove(o);
			} while (contained);
		}
	}

	/**
	 * setting the new coordinates and changing also the layout values (x,y)
	 */
	protected void updateNode(PNode node, Layout<Object, Projection<Object>> layout, boolean doLayout) {
		Object o = node.getAttribute(AGENT_KEY);
		if (doLayout) {
			float loc[] = layout.getLocation(o);
			putCoordLocation(node, loc);
			return;
		}
	}

	/**
	 * The last updates and make decisions about that.
	 */
	protected void applyUpdatesToNode(PNode node) {
		Object o = node.getAttribute(AGENT_KEY);

		// collect outline, label paint and label transparency of the children
		Paint paint = new Color(255,255,255,0);
		POutlinePath outline=new POutlinePath(new Rectangle2D.Double());
		float transparency = 1;
		for (int i=0;i < node.getChildrenCount();i++) {
			if (node.getChild(i) instanceof POutlinePath) {
				outline = (POutlinePath) node.getChild(i);
			}
			if (node.getChild(i) instanceof PText) {
				paint = ((PText)node.getChild(i)).getPaint();
				transparency = ((PText)node.getChild(i)).getTransparency();
			}
		}
		// Fading objects skip applyStyle because it makes the original visible, which would show
		// it next to its fading representation.
		if (!fadingNodes.containsKey(o)) {
		  applyStyle(node,o);
		}

		if (node instanceof PPath) {
			((PPath)node).setStroke(style.getStroke(o));
			((PPath)node).setStrokePaint(style.getStrokePaint(o));
		}
		
		String text = updateLabel(node, o);

		if (fadingItemMap.containsKey(o)) {
			PNode pNode = fadingItemMap.get(o);
			Iterator<PNode> iter = node.getChildrenIterator();
			List<PNode> list=new ArrayList<PNode>();
			while(iter.hasNext()) list.add(iter.next());
			for(int i=0;i<node.getChildrenCount();i++) {
				for (PNode child : list) {
					if (child == node.getChild(i)) {
						pNode.addChild(node.getChild(i));
					}
				}
			       if (pNode.getChild(i) instanceof PText) {
			    		((PText)pNode.getChild(i)).setText(text);
						if (pNode.getChild(i) instanceof VillageAgentStyle.ZoomText) {
							((VillageAgentStyle.ZoomText)pNode.getChild(i)).longText = text;
						}
				    	((PText)pNode.getChild(i)).setPaint(paint);
				    	((PText)pNode.getChild(i)).setTransparency(transparency);
				    	break;
				}
			}
		}
		
		if (o instanceof NetworkMeasureSupport) {
			for(int i=0;i<node.getChildrenCount();i++) {
			       if (node.getChild(i) instanceof PText) {
			    		((PText)node.getChild(i)).setText(text);
						if (node.getChild(i) instanceof VillageAgentStyle.ZoomText) {
							((VillageAgentStyle.ZoomText)node.getChild(i)).longText = text;
						}
				    	((PText)node.getChild(i)).setPaint(paint);
				    	((PText)node.getChild(i)).setTransparency(transparency);
				    	break;
				}
			}
			  node.addChild(outline);
		}
		
		double scale = 0.0;
		if(!style.isScaled(o)) {
			scale = (1.0d/canvas.getCamera().getViewScale());
		}
		if(scale != 0.0)
			node.setScale(scale);
		Point2D oldPoint = node.getOffset();
		Point2D newPoint = (Point2D)node.getAttribute(COORD_KEY);
		// Only a changed coordinate moves the node, and its fading representation follows so both
		// stay in the same place.
		if (newPoint != null && oldPoint.distanceSq(newPoint) != 0) {
			node.setOffset(newPoint);
			if (fadingItemMap.containsKey(o)) {
				fadingItemMap.get(o).setOffset(newPoint);
			}
		}
	}

	private String updateLabel(PNode node, Object o) {
		if (style.getLabel(o) != null) {
			// A style-supplied label replaces every child of the node, the outline included.
			node.removeAllChildren();
			node.addChild(style.getLabel(o));
		}
		
		// label text: node name if enabled, followed by the selected network measures
		String text = displayNodeName ? o.toString() : "";
		
		if (o instanceof NetworkMeasureSupport) {
			for (Object bundle : label) {
				// Every entry of the label information must be a MeasureBundle, or labeling stops
				// with this exception.
				if(!(bundle instanceof MeasureBundle)) throw new ClassCastException("Display2DSettingsPanel#getLabelInformation() should" +
						"deliver MeasureBundle but didn't.");
				
				Object value = ((NetworkMeasureSupport)o).getNetworkMeasureObject(((MeasureBundle) bundle).getNetwork(), ((MeasureBundle) bundle).getMeasure());
				
				// A Double with a fractional part is shown with two decimals: 2.456 becomes " °
				// 2.46". A whole Double loses its decimals: 3.0 becomes " ° 3". Other values are
				// appended by toString without a separator.
				text = text.concat(value == null ? "" : !(value instanceof Double) ? value.toString() : String.format(
						new Locale("us", "us"), Math.abs((Double) value % 1) > 0 ? " ° %.2f" : " ° %d", Math.abs((Double) value % 1) > 0
								? value : ((Double) value).intValue()));
			}
			return text;
		}
		return text;
	}

	private void applyStyle(PNode pNode,Object node) {
		Paint paint = style.getPaint(node);
		if (!paint.equals(pNode.getPaint())) {
			pNode.setPaint(paint);
		}
		Rectangle2D bounds = style.getBounds(node);
		tmpBounds.setRect(bounds);
		if (!pNode.getBounds().equals(tmpBounds)) {	
		   pNode.setBounds(bounds);
		}
		visualItemMap.get(node).setVisible(true);
	}

	/**
	 * Finds the updated position data of the visual items.
	 */
	@Override
	public void update(LayoutUpdater updater) {
		// Additions are handled before removals, so an item created this tick can start fading out
		// in the same tick.
		addAddedObjects(updater.getLayout());
		removeRemovedObjects();
		for (int i = 0; i < getChildrenCount(); i++) {
			PNode node = getChild(i);
			updateNode(node, updater.getLayout(), updater.getUpdateItemsLocation());
		}
	}

	/**
	 * Applies annotation and display changes to the canvas.
	 */
	@Override
	public void applyUpdates() {
		// maybe labeling is changing - but once per frame
		displayNodeName = display.getSettingsPanel().isDisplayVertexName();
		label = display.getSettingsPanel().getLabelInformation();
		// Nodes created since the last frame join the tree only here. addedNodes is cleared once
		// fading has advanced.
		for (PNode node : addedNodes) {
			addChild(node);
		}
		for (int i = 0; i < getChildrenCount(); i++) {
			PNode node = getChild(i);
			// fading representations are children too but are not in visualItemMap
			if (visualItemMap.containsValue(node)) {
				applyUpdatesToNode(node);
			}
		}
		fade();
		addedNodes.clear();
		repaint();
	}

	protected void fade() {
		int fadingInInterval=fadingInStyle.getFadingNodesInterval(nodeRepresentative);
		int fadingOutInterval=fadingOutStyle.getFadingNodesInterval(nodeRepresentative);
		ArrayList<Object> toRemove=new ArrayList<Object>();
		// Inside this loop, fadingNodes only gets new values for keys it already holds. Removals
		// wait for toRemove so the key set is not changed structurally while it is being iterated.
		for(Object node:fadingNodes.keySet()) {
			int currentFading=fadingNodes.get(node);
			PNode pNode=fadingItemMap.get(node);	
			// more than one thread to prevent from modification
			synchronized (pNode) {
				// At the end of fading in, applyStyle makes the original item visible again, and
				// the fading representation is queued for removal below.
				if(currentFading==fadingInInterval) {
					pNode=fadingItemMap.get(node);
					applyStyle(pNode,node);
					toRemove.add(node);
				}
				else if(currentFading > 0) {
					fadingNodes.put(node, new Integer(currentFading+1));
					pNode=fadingItemMap.get(node);
						Rectangle2D bounds = fadingInStyle.getBounds(node);
						tmpBounds.setRect(bounds);
						if (!pNode.getBounds().equals(tmpBounds)) {
								pNode.setBounds(bounds);
						}
					// Transparency grows linearly with the counter: with an interval of 10,
					// counter 3 gives 0.3. The counter only increases while positive, so it
					// reaches the interval after interval-1 frames.
					pNode.setTransparency((float)(currentFading*(1.0/fadingInInterval)));
				} else if (currentFading == -fadingOutInterval) {
					toRemove.add(node);	
					pNode=visualItemMap.remove(node);
					while(indexOfChild(pNode) >= 0) {
					     this.removeChild(pNode);
					}
					display.finishFading(node,this);
				} else if (currentFading < 0){
					fadingNodes.put(node, new Integer(currentFading-1));
					// On the first fading-out frame, a new representation from fadingOutStyle
					// takes over the children and replaces the one registered by
					// makeRemovedNodesFade.
					if (currentFading == -1) {
						PNode nNode=fadingOutStyle.getPNode(node,pNode);
						Iterator<PNode> iter = pNode.getChildrenIterator();
						ArrayList<PNode> list=new ArrayList<PNode>();
						while(iter.hasNext()) list.add(iter.next());
						for(PNode child:list) {
							nNode.addChild(child);
						}
						nNode.setScale(nNode.getScale());
						nNode.setOffset(pNode.getOffset());
						nNode.addAttribute(AGENT_KEY, node);
						nNode.addAttribute(COORD_KEY, new Point2D.Double(0,0));
						removeChild(fadingItemMap.get(node));
						fadingItemMap.put(node, nNode);
						addChild(nNode);
						visualItemMap.get(node).setVisible(false);
						Rectangle2D bounds = fadingOutStyle.getBounds(node);
                        tmpBounds.setRect(bounds);
                        if (!nNode.getBounds().equals(tmpBounds)) {
                            nNode.setBounds(bounds);
                        }
					}
					pNode=fadingItemMap.get(node);
					// The counter read at the start of this frame gives opacity 1 +
					// counter/interval: with an interval of 10, counter -3 gives 0.7. The stored
					// counter has already been decremented.
					pNode.setTransparency((float)(1+currentFading*(1.0/fadingOutInterval)));
				}
			}
		}
		for(Object node:toRemove) {
			fadingNodes.remove(node);
			removeChild(fadingItemMap.get(node));
			fadingItemMap.remove(node);
		}
	}

	/**
	 * Called by {@link #addAddedObjects(Layout)}; starts fading in for the
	 * newly added objects.
	 */
	protected void makeAddedNodesFade() {
		synchronized (addedObjects) {
			for(Object node:addedObjects) {
				synchronized (addedNodes) {
					if (!fadingNodes.containsValue(node) || fadingNodes.get(node) < 0) {
						// Fading in starts at counter 1. fade() raises it by one per frame.
						fadingNodes.put(node, new Integer(1));
						PNode pNode=visualItemMap.get(node);
						PNode nNode=fadingInStyle.getPNode(node,pNode);
						Iterator<PNode> iter = pNode.getChildrenIterator();
						ArrayList<PNode> list=new ArrayList<PNode>();
						while(iter.hasNext()) list.add(iter.next());
						for(PNode child:list) {
							nNode.addChild(child);
						}
						nNode.setScale(nNode.getScale());
						nNode.setOffset(pNode.getOffset());
						// update() calls updateNode on every child, fading representations
						// included. Those need AGENT_KEY for the layout lookup and a COORD_KEY
						// point for putCoordLocation.
						nNode.addAttribute(AGENT_KEY, node);
						nNode.addAttribute(COORD_KEY, new Point2D.Double(0,0));
						removeChild(fadingItemMap.get(node)); // a representation still fading the other way
						fadingItemMap.put(node, nNode);
						addChild(nNode);
						// The original stays in visualItemMap but hidden, and its children now
						// belong to the representation.
						visualItemMap.get(node).setVisible(false);
					}
				}
			}
		}
	}
	
	/**
	 * Called by {@link #removeRemovedObjects()}; starts fading out for the
	 * removed objects.
	 */
	protected void makeRemovedNodesFade() {
		for (Object node : removeObjectsFading) {
			if (!fadingNodes.containsValue(node) || fadingNodes.get(node) > 0) {
				// Fading out starts at -1. fade() lowers it by one per frame.
				fadingNodes.put(node, -1);
				PNode pNode=visualItemMap.get(node);
				PNode nNode = fadingOutStyle.getPNode(node, pNode);
				Iterator<PNode> iter = pNode.getChildrenIterator();
				ArrayList<PNode> list=new ArrayList<PNode>();
				while(iter.hasNext()) list.add(iter.next());
				for (PNode child : list) {
					nNode.addChild(child);
				}
				nNode.setScale(nNode.getScale());
				nNode.setOffset(pNode.getOffset());
				nNode.addAttribute(AGENT_KEY, node);
				nNode.addAttribute(COORD_KEY, new Point2D.Double(0, 0));
				removeChild(fadingItemMap.get(node)); // a representation still fading the other way
				fadingItemMap.put(node, nNode);
				addChild(nNode);
				visualItemMap.get(node).setVisible(false);
			}
		}
	}
	
	@Override
	public List<Object> findObjsForItems(Collection<PNode> pnodes) {
		List<Object> objs = new ArrayList<Object>();
		Set<PNode> nodes = new HashSet<PNode>(pnodes);

		synchronized (visualItemMap) {
			Set<Map.Entry<Object, PNode>> entries = visualItemMap.entrySet();
			for (Map.Entry<Object, PNode> entry : entries) {
				PNode mapNode = entry.getValue();
				// Each matched node is taken out of the set, so a node mapped from several objects
				// yields only the first object found.
				if (nodes.contains(mapNode)) {
					nodes.remove(mapNode);
					objs.add(entry.getKey());
				}
			}
			return objs;
		}
	}

	public Object findObjForItem(PNode node) {
		synchronized (visualItemMap) {
			Set<Map.Entry<Object, PNode>> entries = visualItemMap.entrySet();
			for (Map.Entry<Object, PNode> entry : entries) {
				PNode mapNode = entry.getValue();
				if (node.equals(mapNode)) {
					return entry.getKey();
				}
			}
			return null;
		}
	}

	@Override
	public void removeObject(Object o) {
		removeObjectsFading.add(o);
		boolean contained=false;
		do {
			synchronized (addedObjects) {
				contained = addedObjects.remove(o);
			}
			// An object added and removed before the next update still gets a visual item, so
			// makeRemovedNodesFade finds something in visualItemMap to fade out.
			if(contained) {
				PNode pNode = createVisualItem(o);
				pNode.addAttribute(AGENT_KEY, o);
				if (!style.isScaled(o)) {
					// Unscaled items are counter-scaled against the camera zoom to keep their
					// screen size: a view scale of 2 gives a node scale of 0.5.
					pNode.setScale(1.0 / canvas.getCamera().getViewScale());
				}
			}
		} while (contained);
	}

	protected void addAddedObjects(Layout layout) {
		synchronized (addedObjects) {
			for (Object object : addedObjects) {
				PNode node = createVisualItem(object);
				if (!style.isScaled(object)) {
					node.setScale(1.0 / canvas.getCamera().getViewScale());
				}
				// apply positions for 2D coordinates
				float[] location = layout.getLocation(object);
				Point2D pt = putCoordLocation(node, location);
				node.setOffset(pt);
				node.addAttribute(AGENT_KEY, object);
			}
			// Preparing fading in
			makeAddedNodesFade();
			addedObjects.clear();
		}
	}

	private Point2D putCoordLocation(PNode node, float[] location) {
		PBounds bounds = node.getBounds();
		Point2D.Double pt=(Point2D.Double)node.getAttribute(COORD_KEY);
		// Centres the node on the layout location: location (100,50) with bounds 20x10 gives
		// (90,45). The COORD_KEY point is changed in place, so every node passed here needs one.
		pt.x = location[0] - bounds.width / 2f;
		pt.y = location[1] - bounds.height / 2f;
		return pt;
	}

	protected PNode createVisualItem(Object o) {
		PNode node;
		synchronized (addedNodes) {
			// The item is registered in visualItemMap at once but attached to the tree only in
			// applyUpdates. The lock on addedNodes is shared with makeAddedNodesFade.
			node = style.getPNode(o, null);
			node.setPaint(style.getPaint(o));
			node.setBounds(style.getBounds(o));
			node.addAttribute(COORD_KEY, new Point2D.Double(0, 0));
			visualItemMap.put(o, node);
			addedNodes.add(node);
		}
		return node;
	}

	/**
	 * Starts fading out for the removed objects and clears them.
	 */
  protected void removeRemovedObjects() {
    makeRemovedNodesFade();
    removeObjectsFading.clear();
  }

  public void setStyle(Style2D<Object> style) {
		this.style = style;
	}

	@Override
	public PNode getVisualItem(Object o) {
		return visualItemMap.get(o);
	}

	/**
	 * @return {@link #fadingInStyle}
	 */
	public FadingStyle2D getFadingInStyle() {
		return fadingInStyle;
	}

	/**
	 * @param fadingInStyle {@link #fadingInStyle}
	 */
	public void setFadingInStyle(FadingStyle2D fadingInStyle) {
		this.fadingInStyle = fadingInStyle;
	}

	/**
	 * @return {@link #fadingOutStyle}
	 */
	public FadingStyle2D getFadingOutStyle() {
		return fadingOutStyle;
	}

	/**
	 * @param fadingOutStyle {@link #fadingOutStyle}
	 */
	public void setFadingOutStyle(FadingStyle2D fadingOutStyle) {
		this.fadingOutStyle = fadingOutStyle;
	}
}
