package edu.midero.sh.soneta.sadapted.visualization.network;

import edu.umd.cs.piccolo.PNode;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.FadingEdgeStyle2D;

import java.awt.Paint;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.Transformer;
import org.apache.commons.collections15.list.TransformedList;

import repast.simphony.space.graph.Network;
import repast.simphony.space.graph.RepastEdge;
import repast.simphony.space.projection.ProjectionEvent;
import repast.simphony.space.projection.ProjectionListener;
import repast.simphony.visualization.LayoutUpdater;
import repast.simphony.visualization.network.PEdge;
import repast.simphony.visualization.visualization2D.Display2D;
import repast.simphony.visualization.visualization2D.DisplayLayer2D;
import repast.simphony.visualization.visualization2D.RepastCanvas2D;
import repast.simphony.visualization.visualization2D.style.EdgeStyle2D;

/**
 * DisplayLayer2D implementation for network visualization. This overrides Repast.
 * It recommended to use the two FadingEdgeStyle2D instances, one for fading in and one for fading out.
 * <p>
 * It implements the ProjectionListener so it can listen to a Network projection
 * and determine when edges or added or removed. It then updates its visual items accordingly when update
 * is called.
 *
 */
public class FadingNetworkDisplayLayer2D<T> extends DisplayLayer2D<RepastEdge<T>, PNode> implements ProjectionListener<T> {

	private static final long serialVersionUID = -1976427158589343866L;

	protected EdgeStyle2D style;
	
	/**
	 * FadingEdgeStyle2D to use for fading in an edge.
	 */
	protected FadingEdgeStyle2D fadingInEdgeStyle;
	
	/**
	 * FadingEdgeStyle2D to use for fading out an edge.
	 */
	protected FadingEdgeStyle2D fadingOutEdgeStyle;
	
	/**
	 * A proxy implementation of the RepastEdge because they do not
	 * implement equality.
	 *
	 * @param <T> the type of a RepastEdge element.
	 */
	protected static class RepastEdgeProxy<T> {
		
		protected RepastEdge<T> org;
		
		public RepastEdgeProxy(RepastEdge<T> org) {
			super();
			this.org = org;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public boolean equals(Object o) {
			if (o instanceof RepastEdgeProxy) {
				@SuppressWarnings("unchecked")
				RepastEdgeProxy<T> other = (RepastEdgeProxy<T>)o;
				// Endpoints are compared by identity and in either direction, so A→B and B→A count
				// as the same edge.
				if (   ( getOrg().getSource() == other.getOrg().getSource() && getOrg().getTarget() == other.getOrg().getTarget() ) 
					|| ( getOrg().getSource() == other.getOrg().getTarget() && getOrg().getTarget() == other.getOrg().getSource() ) ) 
					return true;
				 else 
					return false;
			} else {
				throw new ClassCastException("Object of type other than RepastEdgeProxy in visual item list");
			} 
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public int hashCode() {
			// Summing the endpoint hashes ignores direction, matching equals: endpoint hashes 3
			// and 5 give 8 whichever end is the source.
			return  getOrg().getSource().hashCode() + getOrg().getTarget().hashCode();
		}

		
		public RepastEdge<T> getOrg() { return org; }
	}

	/**
	 * Transformer details may be found in javadocs of TransformedList
	 */
	@SuppressWarnings("hiding")
	protected static class EdgeTransformer<I,O,T> implements Transformer<I,O> {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public O transform(I input) {
			// Every raw edge added through the decorated lists is stored as a proxy, so lookups in
			// the backing lists use the proxy's direction-free equality.
			return (O)new RepastEdgeProxy<T>((RepastEdge<T>)input);
		}
	}
	
	/**
	 * This edge has null endpoints and is only used to ask the fading styles for their interval,
	 * so the interval cannot depend on a real edge.
	 */
	protected RepastEdge<T> edgeRepresentative = new RepastEdge<T>(null, null, false);
	
	protected Display2D display;
	
	// Queue of edges to be added and removed. We use this
	// in order to sync up any changes w/ the next update.
	// The data structures are modifiable when an update occurs.
	protected List<RepastEdge<T>> edgesToAdd;
	protected List<RepastEdgeProxy<T>> edgesAdd;
	protected List<PEdge> nodesToAdd;	
	protected List<RepastEdge<T>> edgesToRemove;
	protected List<RepastEdgeProxy<T>> edgesRemove;
	
	/**
	 * Holds the fade step per edge: a positive value is a fade-in step counting up to the fade-in
	 * interval, and a negative value is a fade-out step counting down to minus the fade-out
	 * interval.
	 */
	protected Hashtable<RepastEdge<T>,Integer> fadingEdges = new Hashtable<RepastEdge<T>,Integer>();
	
	public static final String REL_KEY = "Relationship";
	protected static final String STROKE_KEY = "Stroke";
	protected static final String PAINT_KEY = "Paint";
	protected static final String TARGET_END = "Target End";
	protected static final String TARGET_END_PAINT = "Target End Paint";

	/**
	 * Creates a FadingNetworkDisplayLayer2D for the specified network, using the specified
	 * style objects for normal appearance, fading in and fading out.
	 *
	 * @param net the Network
	 * @param style the style objects in which to visualize this layer
	 * @param fadingInEdgeStyle style for the fading in edges
	 * @param fadingOutEdgeStyle style for the fading out edges
	 * @param display the displayer which displays this layer
	 * @param canvas the canvas this layer is added to
	 */
	public FadingNetworkDisplayLayer2D(Network net, EdgeStyle2D style, FadingEdgeStyle2D fadingInEdgeStyle, FadingEdgeStyle2D fadingOutEdgeStyle, Display2D display, RepastCanvas2D canvas) {
		super();
		this.style = style;
		// An instanceof test is false for null, so this only rejects a missing fade-out style.
		if (!(fadingOutEdgeStyle instanceof FadingEdgeStyle2D  )) {
			throw new IllegalArgumentException("FadingNetworkDisplayLayer2D needs a FadingEdgeStyle2D not null");
		}
		this.fadingInEdgeStyle = fadingInEdgeStyle;
		this.fadingOutEdgeStyle = fadingOutEdgeStyle;
		this.display = display;
		nodesToAdd = new ArrayList<PEdge>();
		edgesRemove = new ArrayList<RepastEdgeProxy<T>>();
		edgesAdd = new ArrayList<RepastEdgeProxy<T>>();
		// edgesToRemove and edgesToAdd are views over edgesRemove and edgesAdd. Adding to a view
		// stores a proxy in its backing list, and clearing a view empties that backing list too.
		edgesToRemove = TransformedList.decorate((List) edgesRemove, new EdgeTransformer<RepastEdge<T>, RepastEdgeProxy<T>, T>());
		edgesToAdd = TransformedList.decorate((List) edgesAdd, new EdgeTransformer<RepastEdge<T>, RepastEdgeProxy<T>, T>());
		canvas.addLayer(this);		
		// The listener is registered before existing edges are queued, so edges added during
		// construction are also queued.
		net.addProjectionListener(this);
		// put any existing edges in.
		for (@SuppressWarnings("unchecked")
		RepastEdge<T> edge : (Iterable<RepastEdge<T>>)net.getEdges()) {
			edgesToAdd.add(edge);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Object> findObjsForItems(Collection<PNode> pnodes) {
		// visualItemMap is modified in a couple of places so synchronize
		// on it
		List<Object> objs = new ArrayList<Object>();
		Set<PNode> nodes = new HashSet<PNode>(pnodes);
		synchronized (visualItemMap) {
			Set<Map.Entry<RepastEdge<T>, PNode>> entries = visualItemMap.entrySet();
			for (Map.Entry<RepastEdge<T>, PNode> entry : entries) {
				PNode mapNode = entry.getValue();
				if (nodes.contains(mapNode)) {
					// Each node is matched once, so it yields at most one object.
					nodes.remove(mapNode);
					objs.add(entry.getKey());
				}
			}
			return objs;
		}
	}
	
	public void setStyle(EdgeStyle2D style) { this.style = style;  }


	/**
	 * Informs this Displayer2D to add the specified edge on the next update.
	 *
	 * @param edge the network edge to add
	 */
	public void addEdge(RepastEdge edge) {
		synchronized (edgesToAdd) {
			edgesToAdd.add(edge);
		}
		boolean contained;
		// List.remove drops only the first match, so the loop repeats until no pending removal
		// equal to this edge remains.
		do {
			synchronized (edgesToRemove) {
				contained = edgesRemove.remove(new RepastEdgeProxy<T>(edge));
				if (contained) edgesToRemove.remove(edge);
			}
		} while (contained);
	}

	/**
	 * Informs this Displayer2D to remove the specified edge on the next update.
	 *
	 * @param rEdge the network edge to remove
	 */
	public void removeEdge(RepastEdge<T> rEdge) {
		synchronized (edgesToRemove) {
			edgesToRemove.add(rEdge);
			boolean contained;
			// This loop runs while edgesToRemove's lock is held, so a pending addition equal to
			// this edge cannot survive next to its removal.
			do {
				synchronized (edgesToAdd) {
					contained = edgesAdd.remove(new RepastEdgeProxy<T>(rEdge));
					if (contained) edgesToAdd.remove(rEdge);
				}
			} while (contained);
		}
	}
	
	@Override
	public void update(LayoutUpdater updater) {
		
		//just set a fading on the added edges
		makeEdgesToAddFade();
		
		// Clearing the view also empties edgesAdd, which the assert below relies on.
		edgesToAdd.clear();
		assert edgesAdd.size() == 0 : "edgesAdd depends on edgesToAdd";
		// Style values are only stored as attributes here. applyUpdates copies them onto the
		// edges.
		for (int i = 0; i < getChildrenCount(); i++) {
			PEdge edge = (PEdge)getChild(i);
			RepastEdge<T> rEdge = (RepastEdge<T>) edge.getAttribute(REL_KEY);
			edge.addAttribute(STROKE_KEY, style.getStroke(rEdge));
			edge.addAttribute(PAINT_KEY, style.getPaint(rEdge));
			edge.addAttribute(TARGET_END, style.getTargetEndStyle(rEdge));
			edge.addAttribute(TARGET_END_PAINT, style.getTargetEndPaint(rEdge));
		}
	}

	/**
	 * The new item is registered in visualItemMap right away. It only becomes a child when
	 * applyUpdates drains nodesToAdd.
	 */
	private void createEdgeVisualItem(RepastEdge rEdge, PNode source, PNode target) {
		PEdge edge = new PEdge(source, target);
		edge.setStroke(style.getStroke(rEdge));
		edge.setStrokePaint(style.getPaint(rEdge));
		edge.addAttribute(REL_KEY, rEdge);
		edge.setTargetEndType(style.getTargetEndStyle(rEdge));
		edge.setTargetEndPaint(style.getTargetEndPaint(rEdge));
		visualItemMap.put(rEdge, edge);
		nodesToAdd.add(edge);
	}
	
	protected void fade() {
		int fadingOutEdgesInterval = fadingOutEdgeStyle.getFadingEdgesInterval(edgeRepresentative);
		int fadingInEdgesInterval = fadingInEdgeStyle.getFadingEdgesInterval(edgeRepresentative);
		
		ArrayList<RepastEdge> toRemove = new ArrayList<RepastEdge>();
		//fading edges
		for (RepastEdge rEdge : fadingEdges.keySet()) {
			
			// Putting to a key that already exists does not change the map's structure, so the
			// keySet iteration can go on. Removals wait in toRemove until the loop ends.
			int currentFading = fadingEdges.get(rEdge);
			PEdge pEdge = (PEdge) visualItemMap.get(rEdge);
			//fade out finished, remove edge
			if (currentFading == -fadingOutEdgesInterval) {	
				toRemove.add(rEdge);
				PNode edge = visualItemMap.remove(rEdge);
				if (edge != null)
					removeChild(edge);
				continue;
			}
			
			//update the fading out edge
			if (currentFading < 0) { 
				// The counter moves one step further, but this pass still uses the old value. With
				// an interval of 4, -1 gives transparency 0.75 and -3 gives 0.25. At -4 the edge
				// is removed on the next pass.
				fadingEdges.put(rEdge, new Integer(currentFading-1));
				
				pEdge.setStroke(fadingOutEdgeStyle.getStroke(rEdge));
				pEdge.setStrokePaint(fadingOutEdgeStyle.getPaint(rEdge));
				pEdge.setTransparency((float)(1.0 - -currentFading * (1.0 / fadingOutEdgesInterval)));
				pEdge.update();
				continue;
			}
			
			//fade in finished, set normal edge appearance
			//fading in edges which have been deleted  in mid-fade are automatically removed because the incrementation 
			//goes on (till fadingInEdgesInterval)
			if (currentFading == fadingInEdgesInterval) {
				toRemove.add(rEdge);
				pEdge.setStrokePaint(style.getPaint(rEdge));
				pEdge.setStroke(style.getStroke(rEdge));
				pEdge.setTransparency(1);
				pEdge.update();
				continue;
			}
			
			//update the fading in edge.
			if (currentFading > 0) {
				fadingEdges.put(rEdge, new Integer(fadingEdges.get(rEdge)+1));
				//is the edge still in the visual item list?
				//to allow edges which have been deleted mid-fade to be automatically removed, the visualItemMap
				//should not be updated
				if (visualItemMap.containsKey(rEdge)) {
					pEdge.setStroke(fadingInEdgeStyle.getStroke(rEdge));
					pEdge.setStrokePaint(fadingInEdgeStyle.getPaint(rEdge));
					// With an interval of 4, counter 1 gives transparency 0.25 and 3 gives 0.75.
					// At 4 the edge gets its normal style.
					pEdge.setTransparency((float)(currentFading * (1 / (double)fadingInEdgesInterval)));
					pEdge.update();
				}
				continue;
			}			
		}
		
		//edges whose fading has finished are no longer tracked
		for (RepastEdge rEdge : toRemove) {
			fadingEdges.remove(rEdge);
		}
	}

	
	
	/**
	 * Creates visual items for the queued added edges and
	 * sets them into fade in state, the fading takes place afterwards.
	 */
	private void makeEdgesToAddFade() {
		synchronized (edgesToAdd) {
			for (RepastEdgeProxy<T> rEdgeProxy : edgesAdd) {
				@SuppressWarnings("unchecked")
				RepastEdge<T> rEdge = rEdgeProxy.getOrg();
				if (getVisualItem(rEdge) == null) {
					PNode source = display.getVisualItem(rEdge.getSource());
					PNode target = display.getVisualItem(rEdge.getTarget());
					if (source == null || target == null) {
						// Edge can't be added yet because one
						// of its end points has not been added
						// yet.
						continue;
					}
					createEdgeVisualItem(rEdge, source, target);
				}
				// An edge that is not tracked yet, or is fading out, restarts the fade-in at step
				// 1. An edge already fading in keeps its progress.
				if (!fadingEdges.containsKey(rEdge) || fadingEdges.get(rEdge) < 0) {
					fadingEdges.put(rEdge,new Integer(1));	
					((PEdge) visualItemMap.get(rEdge)).setStrokePaint(fadingInEdgeStyle.getPaint(rEdge));
				}
			}
		}	
	}
	
	/**
	 * Synchronize the contents of edgesToRemove and edgesRemove,
	 * i.e. simply track the value of each edge at update() calls.
	 * Set the edges in fade outState, the fading takes place afterwards.
	 */
	private void makeEdgesToRemoveFade() {
		synchronized (edgesToRemove) {
			for (RepastEdgeProxy<T> rEdgeProxy : edgesRemove) {
				@SuppressWarnings("unchecked")
				RepastEdge<T> rEdge = rEdgeProxy.getOrg();
				if (getVisualItem(rEdge) == null) {
					PNode source = display.getVisualItem(rEdge.getSource());
					PNode target = display.getVisualItem(rEdge.getTarget());
					if (source == null || target == null) {
						// Edge can't be added yet because one
						// of its end points has not been added
						// yet.
						continue;
					}
					createEdgeVisualItem(rEdge, source, target);
				}
				// start fading out unless the edge is already fading out
				if (!fadingEdges.containsKey(rEdge) || fadingEdges.get(rEdge) > 0) {
					fadingEdges.put(rEdge,new Integer(-1));	
					((PEdge) visualItemMap.get(rEdge)).setStrokePaint(fadingOutEdgeStyle.getPaint(rEdge));
				}
			}
		}	
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void applyUpdates() {
	
		for (int i = 0; i < getChildrenCount(); i++) {
			PEdge edge = (PEdge)getChild(i);
			edge.setStroke( (Stroke)edge.getAttribute(STROKE_KEY));
			edge.setStrokePaint((Paint)edge.getAttribute(PAINT_KEY));
			edge.setTargetEndPaint((Paint)edge.getAttribute(TARGET_END_PAINT));
			edge.setTargetEndType((Integer)edge.getAttribute(TARGET_END));
			edge.update(); // calling update may recalculate the path
		}
		
		// This runs before the queued nodes are added because it can create visual items for edges
		// that are not shown yet. Those items must become children before fade() touches them.
		makeEdgesToRemoveFade();
		for (PEdge edge : nodesToAdd) {
			addChild(edge);
			edge.update();
		}
		// fade() runs after the new children are added, so edges just put into a fading state are
		// updated in this same pass.
		fade();
		nodesToAdd.clear();
		// This also empties edgesRemove, which the view wraps.
		edgesToRemove.clear();
		repaint();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void projectionEventOccurred(ProjectionEvent evt) {
		if (evt.getType() == ProjectionEvent.EDGE_ADDED) {
			addEdge((RepastEdge<T>) evt.getSubject());
		} else if (evt.getType() == ProjectionEvent.EDGE_REMOVED) {
			removeEdge((RepastEdge<T>) evt.getSubject());
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PNode getVisualItem(Object obj) {
		return visualItemMap.get(obj);
	}

	/**
	 * Ignored.
	 */
	@Override
	public void addObject(Object o) { }

	/**
	 * Ignored.
	 */
	@Override
	public void removeObject(Object obj) { }

	public void setFadingInEdgeStyle(FadingEdgeStyle2D fadingInEdgeStyle) {
		this.fadingInEdgeStyle = fadingInEdgeStyle;
	}

	public void setFadingOutEdgeStyle(FadingEdgeStyle2D fadingOutEdgeStyle) {
		this.fadingOutEdgeStyle = fadingOutEdgeStyle;
	}
}
