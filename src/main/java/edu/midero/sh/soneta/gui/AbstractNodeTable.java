/*
 * Records node changes for each network from projection events. addNode and removeNode keep a node
 * in at most one of addedNodes and removedNodes, and removedNodes also stamps the schedule time of
 * the removal. Column keys and network sets are stored here, while the table layout, the data
 * refresh and the component come from subclass hooks. Before init, measure keys that are added or
 * removed are only recorded; from init on they also call addKeyColumn or removeKeyColumn.
 */
package edu.midero.sh.soneta.gui;

import edu.midero.sh.soneta.core.change.ChangeFiring;
import edu.midero.sh.soneta.measures.NetworkMeasureSupport;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities.MeasureDescription;
import edu.midero.sh.soneta.sadapted.visualization.engine.DefaultDisplayDescriptorAdapted;
import edu.midero.sh.soneta.sadapted.visualization.visualization2D.Display2DAdapted;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.table.AbstractTableModel;

import org.apache.commons.collections15.set.ListOrderedSet;

import repast.simphony.space.graph.JungNetwork;
import repast.simphony.space.projection.Projection;
import repast.simphony.space.projection.ProjectionEvent;
import repast.simphony.space.projection.ProjectionListener;

import uchicago.src.sim.engine.Schedule;

/**
 * Base table model showing measures of nodes in the displayed networks,
 * tracking nodes added to and removed from those networks.
 * 
 * @param <S>
 */
public abstract class AbstractNodeTable<S extends NetworkMeasureSupport> extends AbstractTableModel implements ProjectionListener<S> {
    protected Display2DAdapted display;
    protected DefaultDisplayDescriptorAdapted<? extends ChangeFiring, ? extends NetworkMeasureSupport> descriptor;
    /**
     * Nested as network, then node, then measure to value; this class only declares it.
     */
    protected Map<JungNetwork<? extends NetworkMeasureSupport>, Map<NetworkMeasureSupport, Map<MeasureDescription, Object>>> tableData;
    protected ListOrderedSet<MeasureDescription> measuresToDisplay; // column
								    // headers
    protected Set<JungNetwork<? extends NetworkMeasureSupport>> networksToDisplay;
    /**
     * Filled by removeNetworkFromDisplay, which also takes the same network out of
     * networksToDisplay; its entries stay until something else clears them.
     */
    protected Set<JungNetwork<? extends NetworkMeasureSupport>> networksToRemove;
    protected Map<JungNetwork<?>, Set<NetworkMeasureSupport>> addedNodes;
    /**
     * Maps each removed node to the schedule time at which its first removal was seen.
     */
    protected Map<JungNetwork<?>, Map<NetworkMeasureSupport, Double>> removedNodes;
    protected Schedule schedule;
    protected boolean initialized = false;
    /**
     * A one-element counter that each init call resets to 0.
     */
    protected int[] countPrevious;

    public AbstractNodeTable(Display2DAdapted display, Schedule schedule,
	    DefaultDisplayDescriptorAdapted<? extends ChangeFiring, ? extends NetworkMeasureSupport> descriptor) {
	this.display = display;
	this.descriptor = descriptor;
	this.schedule = schedule;
	addedNodes = new HashMap<JungNetwork<?>, Set<NetworkMeasureSupport>>();
	removedNodes = new HashMap<JungNetwork<?>, Map<NetworkMeasureSupport, Double>>();
	measuresToDisplay = new ListOrderedSet<NetworkMeasureUtilities.MeasureDescription>();
	networksToDisplay = new HashSet<JungNetwork<? extends NetworkMeasureSupport>>();
	networksToRemove = new HashSet<JungNetwork<? extends NetworkMeasureSupport>>();
    }

    public final void init() {
	// The counter is created before abstractInit runs and initialized flips only after it, so
	// column changes made during abstractInit only fill measuresToDisplay.
	countPrevious = new int[1];
	countPrevious[0] = 0;
	abstractInit();
	initialized = true;
    }

    @Override
    public void projectionEventOccurred(ProjectionEvent<S> pe) {
	// Only additions and removals matter here; other event types are ignored.
	switch (pe.getType()) {
	case OBJECT_ADDED:
	    addNode(pe.getSubject(), pe.getProjection());
	    break;
	case OBJECT_REMOVED:
	    removeNode(pe.getSubject(), pe.getProjection());
	    break;
	default:
	    break;
	}
    }

    protected void addNode(Object node, Projection<?> proj) {
	if (node instanceof NetworkMeasureSupport) {
	    // Projections other than JungNetwork are silently skipped here, while removeNode asserts
	    // on them.
	    if (proj instanceof JungNetwork<?>) {
		@SuppressWarnings("unchecked")
		JungNetwork<? extends NetworkMeasureSupport> network = (JungNetwork<? extends NetworkMeasureSupport>) proj;
		// Creates the set for each network on first use; adding a node again cancels any pending
		// removal record for it in the same network.
		if (!addedNodes.containsKey(network)) {
		    addedNodes.put(network, new HashSet<NetworkMeasureSupport>());
		}
		if (!addedNodes.get(network).contains(node)) {
		    addedNodes.get(network).add((NetworkMeasureSupport) node);

		}
		if (removedNodes.containsKey(network)) {
		    removedNodes.get(network).remove((NetworkMeasureSupport) node);
		}
	    }
	} else {
	    // @todo Message
	    throw new ClassCastException("Node added to NodeTable does not implement"
		    + "NetworkMeasureSupport-Interface, but is meant to!");
	}
    }

    protected void removeNode(Object node, Projection<?> proj) {
	if (node instanceof NetworkMeasureSupport) {
	    if (proj instanceof JungNetwork<?>) {
		@SuppressWarnings("unchecked")
		JungNetwork<? extends NetworkMeasureSupport> network = (JungNetwork<? extends NetworkMeasureSupport>) proj;
		if (!removedNodes.containsKey(network)) {
		    removedNodes.put(network, new HashMap<NetworkMeasureSupport, Double>());
		}
		// Only the first removal time is kept, so repeated removal events do not move it: removals
		// seen at 3.0 and then 5.0 leave 3.0.
		if (!removedNodes.get(network).containsKey(node)) {
		    removedNodes.get(network).put((NetworkMeasureSupport) node,
			    schedule.getCurrentTime());
		}

		if (addedNodes.containsKey(network)) {
		    addedNodes.get(network).remove((NetworkMeasureSupport) node);
		}
	    } else {
		assert false : "This table listens to a projection other than ContextJungNetwork";
	    }
	} else {
	    // @todo Message
	    throw new ClassCastException("Node added to NodeTable does not implement"
		    + "NetworkMeasureSupport-Interface, but is meant to!");
	}
    }

    public abstract void update();

    // @todo Merge Tabledata if added later on
    public boolean addMeasureKeyToTable(MeasureDescription key) {
	// ListOrderedSet keeps insertion order for the column order and rejects duplicates, returning
	// false without touching the columns.
	if (measuresToDisplay.add(key)) {
	    if (initialized) {
		addKeyColumn(key);
	    }
	    return true;
	} else {
	    return false;
	}
    }

    public void addMeasureKeyToTable(String key) {
	// The String forms wrap the key in a MeasureDescription and drop the boolean result.
	addMeasureKeyToTable(new MeasureDescription(key));
    }

    // @todo what happens to collected data?
    public boolean removeMeasureKeyFromTable(MeasureDescription key) {
	// removeKeyColumn is reached only when the key was present and init has run.
	if (measuresToDisplay.remove(key)) {
	    if (initialized) {
		removeKeyColumn(key);
	    }
	    return true;
	} else {
	    return false;
	}
    }

    public void removeMeasureKeyFromTable(String key) {
	removeMeasureKeyFromTable(new MeasureDescription(key));
    }

    public void addNetworkToDisplay(JungNetwork<? extends NetworkMeasureSupport> network) {
	networksToDisplay.add(network);
    }

    public void removeNetworkFromDisplay(JungNetwork<? extends NetworkMeasureSupport> network) {
	// The network is recorded for removal before it leaves the display set; removeNetwork is not
	// called here.
	networksToRemove.add(network);
	networksToDisplay.remove(network);
    }

    protected abstract void abstractInit();

    protected abstract void addKeyColumn(MeasureDescription key);

    protected abstract void removeKeyColumn(MeasureDescription key);

    protected abstract void addNetwork(JungNetwork<? extends NetworkMeasureSupport> network);

    protected abstract void removeNetwork(JungNetwork<? extends NetworkMeasureSupport> network);

    protected abstract String getToolTipText(int index);

    protected abstract int getNetworkIndex(JungNetwork<? extends NetworkMeasureSupport> network);

    public abstract JComponent getComponent();

    public Display2DAdapted getDisplay() {
	return display;
    }

}
