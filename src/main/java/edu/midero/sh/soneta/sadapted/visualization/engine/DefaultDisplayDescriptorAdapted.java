package edu.midero.sh.soneta.sadapted.visualization.engine;

import edu.midero.sh.soneta.core.change.ChangeFiring;
import edu.midero.sh.soneta.help.ReSoNetAUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingEdgeStyle2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultFadingStyle2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.FadingEdgeStyle2D;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.FadingStyle2D;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import repast.simphony.context.space.graph.ContextJungNetwork;
import repast.simphony.space.projection.Projection;
import repast.simphony.visualization.IDisplay;
import repast.simphony.visualization.engine.DefaultDisplayDescriptor;
import repast.simphony.visualization.engine.DisplayDescriptor;
import repast.simphony.visualization.engine.ProjectionDescriptor;

/**
 * Display settings for a single network context. Only 2D displays are accepted, and agent styles
 * are kept in a local map instead of the superclass.
 */
public class DefaultDisplayDescriptorAdapted<T extends ChangeFiring, S extends NetworkMeasureSupport> extends DefaultDisplayDescriptor {

	/**
	 * The list of all projections.
	 */
	protected List<Projection<T>> projections = new ArrayList<Projection<T>>();

	/**
	 * The descriptors of all the projections. Keyed on the projection's name.
	 */
	protected Map<String, ProjectionDescriptor> projectionDescriptors = new HashMap<String, ProjectionDescriptor>();


	protected DefaultContextAdapted<T> context;

	/**
	 * Style for IN-events (the colour fades until the element is coloured).
	 */
	protected FadingStyle2D fadingInStyle = new DefaultFadingStyle2D();

	/**
	 * Style for OUT-event (element is coloured while colour is fading).
	 */
	protected FadingStyle2D fadingOutStyle = new DefaultFadingStyle2D();

	/**
	 * Style for IN-events (the colour fades until the element is coloured).
	 */
	protected FadingEdgeStyle2D fadingInEdgeStyle = new DefaultFadingEdgeStyle2D();

	/**
	 * Style for OUT-event (element is coloured while colour is fading).
	 */
	protected FadingEdgeStyle2D fadingOutEdgeStyle = new DefaultFadingEdgeStyle2D();


	/**
	 * Agent class name mapped to style class name. It is cleared by set and by
	 * setDisplayType(type, reset).
	 */
	protected Map<String, String> styles = new HashMap<String, String>();
	/**
	 * Returned by getNetworkStyleClassName when the superclass has no style for a network.
	 */
	protected String defaultNetStyle = "repast.simphony.visualization.visualization2D.style.DefaultEdgeStyle2D";
	protected String defaultStyle = "edu.midero.sh.soneta.sadapted.visualization.visualization2D.style.DefaultResonetaStyle2D";

	/**
	 * The network measures to display on a network.
	 */
	protected List<NetworkMeasureUtilities.MeasureDescription> measuresToDisplay;

	/**
	 * The networks to display.
	 */
	protected Set<ContextJungNetwork<T>> networksToDisplay;

	/**
	 * The dimension used for the layout.
	 */
	protected Dimension layoutDimension = new Dimension(500, 500);

	protected boolean hideFilteredNodes = true;

	/**
	 * The name of the layout archetype that will be used to layout the display.
	 * This specifies which layout (e.g. "Circle Layout") will be used (not the
	 * exact layout to use for this project; it should not be in the Link
	 * format).
	 */
	protected String layoutClassName;

	protected IDisplay.LayoutFrequency frequency = IDisplay.LayoutFrequency.ON_NEW;
	
	protected boolean freezeSelectedNodes = true;
	/**
	 * Whether or not the network relations should be on top of regular line
	 * edges.
	 */
	protected boolean networkRelationsOnTop = false;
	
	/**
	 * Defaults to false. When true, DCCActionAdapted.runInitialize builds a node table.
	 */
	protected boolean displayNodeTable;

	/**
	 * The given projection is registered with a default descriptor. The descriptor starts as 2D
	 * with a circle layout and the name "Display".
	 */
	public DefaultDisplayDescriptorAdapted(Projection<T> projection, DefaultContextAdapted<T> context) {
		super();
		this.context = context;
		addProjection(projection, new DefaultProjectionDescriptorAdapted(projection));
		measuresToDisplay = new ArrayList<MeasureDescription>();
		networksToDisplay = new HashSet<ContextJungNetwork<T>>();
		this.setDisplayType(DisplayDescriptor.DisplayType.TWO_D);
		this.setLayoutClassName("repast.simphony.visualization.visualization2D.layout.CircleLayout2D");
		this.setName("Display");
	}

	/**
	 * A type other than TWO_D is passed to methodNotSupported and not applied, so the descriptor
	 * stays 2D.
	 */
	public DefaultDisplayDescriptorAdapted(Projection<T> projection, DefaultContextAdapted<T> context, DisplayType type) {
	    this(projection, context);
	    setDisplayType(type);
	}

	/**
	 * Returns the live list, not a copy. Changes made by callers affect this descriptor.
	 */
	public List<Projection<T>> getAdaptedProjections() {
	    return projections;
	}
	
	/**
	 * Adds a projection to be displayed.
	 * 
	 * @param data
	 *            the data to be displayed.
	 * @param descriptor Describes how to display the projection.
	 */
	public void addProjection(Projection<T> data, ProjectionDescriptor descriptor) {
	    // The list keeps duplicates, but descriptors are keyed by projection name. A second
	    // descriptor with the same name replaces the first while the list gains another entry.
	    projections.add(data);
		projectionDescriptors.put(descriptor.getProjectionName(), descriptor);
	}

	public ProjectionDescriptor getProjectionDescriptor(String name) {
		return projectionDescriptors.get(name);
	}
	
	/**
	 * Only the descriptors are cleared; the projection list is left unchanged.
	 */
	public void clearProjectionDescriptors() {
		projectionDescriptors.clear();
	}
	
	/**
	 * Gets the list of descriptors describing how to display the projections.
	 * 
	 * @return the list of descriptors.
	 */
	public Iterable<ProjectionDescriptor> getProjectionDescriptors() {
		return projectionDescriptors.values();
	}

	/**
	 * Set this descriptor's contents from the specified descriptor.
	 * 
	 * @param descriptor
	 *            the descriptor to pull the content out of.
	 */
	@Override
	public void set(DisplayDescriptor descriptor) {
		// The superclass fields are copied first and the adapted fields are then merged in.
		// Networks go into a set, so duplicates collapse. Measures and projections are appended,
		// so duplicates accumulate.
		super.set(descriptor);
		if (descriptor instanceof DefaultDisplayDescriptorAdapted) {
			DefaultDisplayDescriptorAdapted<T,S> desc = (DefaultDisplayDescriptorAdapted) descriptor;
			setNetworkRelationsOnTop(desc.isNetworkRelationsOnTop());
			for (ContextJungNetwork<T> network : desc.getNetworksToDisplay()) {
				addNetworkToDisplay(network);				
			}
			for (MeasureDescription measure : desc.getNetworkMeasuresToDisplayList()) {
				addNetworkMeasureToDisplay(measure);				
			}
			setDisplayNodeTable(desc.isDisplayNodeTable());
			setFadingInStyle(desc.getFadingInStyle());
			setFadingOutStyle(desc.getFadingOutStyle());
			setFadingInEdgeStyle(desc.getFadingInEdgeStyle());
			setFadingOutEdgeStyle(desc.getFadingOutEdgeStyle());
			for (Projection<T> proj : desc.getAdaptedProjections()) {
			    // Each source projection needs a descriptor stored under its name, because
			    // addProjection reads the descriptor's projection name.
			    addProjection(proj, desc.getProjectionDescriptor(proj.getName()));
			}
			// Agent styles are deliberately not carried over; after set the local style map is
			// empty.
			styles.clear();
		}
	}
	

	public void setDisplayType(DisplayType type) {
		// Only TWO_D is applied. Other types are reported as unsupported and leave the type
		// unchanged.
		if (type != DisplayType.TWO_D) {
			ReSoNetAUtilities.methodNotSupported(getClass().getName(), "setDisplayType"
					, "Only 2D is supported in this SoNetA-library-Version");
		} else {
			super.setDisplayType(type);
		}
	}

	public List<Projection<T>> getProjectionList() {
		return projections;
	}

	public DefaultContextAdapted<T> getContext() {
		return context;
	} 
	
	public FadingStyle2D getFadingInStyle() {
		return fadingInStyle;
	}

	public void setFadingInStyle(FadingStyle2D fadingInStyle) {
		this.fadingInStyle = fadingInStyle;
	}

	public FadingStyle2D getFadingOutStyle() {
		return fadingOutStyle;
	}

	public void setFadingOutStyle(FadingStyle2D fadingOutStyle) {
		this.fadingOutStyle = fadingOutStyle;
	}


	public FadingEdgeStyle2D getFadingInEdgeStyle() {
		return fadingInEdgeStyle;
	}

	public void setFadingInEdgeStyle(FadingEdgeStyle2D fadingInEdgeStyle) {
		this.fadingInEdgeStyle = fadingInEdgeStyle;
	}

	public FadingEdgeStyle2D getFadingOutEdgeStyle() {
		return fadingOutEdgeStyle;
	}

	public void setFadingOutEdgeStyle(FadingEdgeStyle2D fadingOutEdgeStyle) {
		this.fadingOutEdgeStyle = fadingOutEdgeStyle;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addNetworkStyle(Object networkID, String networkClassName) {
		// The network ID matches when its toString equals a projection name.
		boolean contained = false;
		for (Projection<T> proj : projections) {
			if (networkID.toString().equals(proj.getName())) {
				contained = true;
			}
		}
		if (!contained){
			String message = "Warning while invoking\nDefaultDisplayDescriptor#addNetworkStyle" +
					"(Object networkID, String networkClassName):\nThere is no network called '"
				+ networkID + "'. Check spelling!" ;
			// An unknown name only triggers a warning; the style is still registered below.
			ReSoNetAUtilities.warning(message );				
		}
		super.addNetworkStyle(networkID, networkClassName);
	}
	public boolean isDisplayNodeTable() {
		return displayNodeTable;
	}

	public void setDisplayNodeTable(boolean displayNodeTable) {
		this.displayNodeTable = displayNodeTable;
	}

	public void addNetworkMeasureToDisplay(MeasureDescription measure) {
		measuresToDisplay.add(measure);
	}
	
	
	public void addNetworkMeasureToDisplay(String measureShort) {
		// The short name is wrapped in a new MeasureDescription, so repeated calls add repeated
		// entries.
		measuresToDisplay.add(new MeasureDescription(measureShort));
	}
	

	public boolean removeNetworkMeasureToDisplay(MeasureDescription networkMeasure) {
		// Removes the first equal entry and returns false if none is found.
		return measuresToDisplay.remove(networkMeasure);
	}
	
	public List<MeasureDescription> getNetworkMeasuresToDisplayList() {
		return measuresToDisplay;
	}

	/**
	 * Adds a network view permanently to this display descriptor
	 * @param network the network to display
	 */
	public void addNetworkToDisplay(ContextJungNetwork<T> network) {
		networksToDisplay.add(network);
	}

	public void removeNetworkToDisplay(ContextJungNetwork<T> network) {
		networksToDisplay.remove(network);
	}
	
	public Set<ContextJungNetwork<T>> getNetworksToDisplay() {
		return networksToDisplay;
	}

	public boolean isNetworkRelationsOnTop() {
		return networkRelationsOnTop;
	}

	public void setNetworkRelationsOnTop(boolean networkRelationsOnTop) {
		this.networkRelationsOnTop = networkRelationsOnTop;
	}

	public Dimension getLayoutDimension() {
		return layoutDimension;
	}

	public void setLayoutDimension(Dimension layoutDimension) {
		this.layoutDimension = layoutDimension;
	}

	public boolean isHideFilteredNodes() {
		return hideFilteredNodes;
	}

	public void setHideFilteredNodes(boolean hideFilteredNodes) {
		this.hideFilteredNodes = hideFilteredNodes;
	}

	/**
	 * Gets the name of the archetype layout class used by this display.
	 * 
	 * @return the name of the archetype layout class used by this display.
	 */
	public String getLayoutClassName() {
		return layoutClassName;
	}

	/**
	 * Sets the name of the archetype layout class used by this display.
	 * 
	 * @param layoutClassName
	 *            the name the archetype layout class used by this display.
	 */
	public void setLayoutClassName(String layoutClassName) {
		this.layoutClassName = layoutClassName;
	}

	public IDisplay.LayoutFrequency getFrequency() {
		return frequency;
	}

	public void setFrequency(IDisplay.LayoutFrequency frequency) {
		this.frequency = frequency;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addStyle(String objClassName, String styleClassName) {
		// Stored only in the local map, not passed to the superclass.
		styles.put(objClassName, styleClassName);
	}
    
	/**
	 * {@inheritDoc}
	 */
	@Override
    public String getStyleClassName(String objClassName) {
		if (styles.containsKey(objClassName)) 
			return styles.get(objClassName);
		// Null means no style has been registered for this class.
		return null;
	}
	

	/**
	 * {@inheritDoc}
	 */
	@Override
    public Iterable<String> agentClassStyleNames() {
		return styles.keySet();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
    public String getNetworkStyleClassName(Object networkID) {
		// Never returns null, because it falls back to defaultNetStyle.
		if (super.getNetworkStyleClassName(networkID) != null )
			return super.getNetworkStyleClassName(networkID);
		
		return defaultNetStyle;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setDisplayType(DisplayType type, boolean reset) {
		super.setDisplayType(type, reset);
		// The local agent styles are cleared after the superclass has reset its own state.
		styles.clear();
	}

	public boolean isFreezeSelectedNodes() {
		return freezeSelectedNodes;
	}

	public void setFreezeSelectedNodes(boolean freezeSelectedNodes) {
		this.freezeSelectedNodes = freezeSelectedNodes;
	}
	
}
