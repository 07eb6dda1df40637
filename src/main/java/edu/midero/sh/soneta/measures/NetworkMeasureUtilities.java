package edu.midero.sh.soneta.measures;

import edu.midero.sh.soneta.gui.MeasureChooserListener;
import edu.midero.sh.soneta.measures.supply.AbstractNMSupplier;
import edu.midero.sh.soneta.measures.supply.BasicMeasureSupplier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JOptionPane;

import repast.simphony.space.graph.JungNetwork;

import uchicago.src.sim.engine.BasicAction;
import uchicago.src.sim.engine.Schedule;

/**
 * Facade for scheduling network measures.
 * 
 * This class is implemented as a singleton.
 * 
 * 
 */
public class NetworkMeasureUtilities extends AbstractNMSupplier implements
        MeasureChooserListener {

    /**
     * A network measure description distinguishes the concept of a short
     * identifier for a measure and a more human friendly description.
     * 
     */
    public static class MeasureDescription implements
            Comparable<MeasureDescription> {
        String longname;

        String shortname;

        MeasureCategory cat;

        /**
         * @param shortDescription
         *            short name of the measure, without a MeasureCategory
         */
        public MeasureDescription(String shortDescription) {
            // Gives a description usable as a lookup key, since equality looks only at the short
            // name.
            this(NOT_DEFINED, shortDescription, "");
        }

        /**
         * @param shortDescription
         *            of the measure
         */
        public MeasureDescription(MeasureCategory cat,
                String shortDescription) {
            // The short name doubles as the human friendly name.
            this(cat, shortDescription, shortDescription);
        }

        /**
         * @param shortDescription
         *            of the measure
         * @param longDescription
         *            of the measure
         */
        public MeasureDescription(MeasureCategory cat,
                String shortDescription, String longDescription) {
            this.shortname = shortDescription;
            longname = longDescription;
            this.cat = cat;
        }

        /**
         * @return The short name (identifier) for this measure description
         */
        public String getShort() {
            return shortname;
        }

        /**
         * @return The human friendly name of the measure
         */
        @Override
        public String toString() {
            return longname;
        }

        public MeasureCategory getCategory() {
            return cat;
        }

        /**
         * Equality, hashCode and compareTo all use the short name alone, so descriptions differing
         * only in category or long name are the same key in measureActions and in sorted sets.
         */
        @Override
        public boolean equals(Object description) {
            if (description instanceof MeasureDescription) {
                return shortname
                        .equals(((MeasureDescription) description).getShort());
            } else {
                return super.equals(description);
            }
        }

        @Override
        public int hashCode() {
            return shortname.hashCode();
        }

        @Override
        public int compareTo(MeasureDescription o) {
            return shortname.compareTo(o.shortname);
        }

    }

    /**
     * A labelled group of measures; toString returns the label.
     */
    public static class MeasureCategory {
        String desc;

        public MeasureCategory(String description) {
            this.desc = description;
        }

        @Override
        public String toString() {
            return desc;
        }

        public boolean equals(MeasureCategory category) {
            if (desc.equals(category.toString()))
                return true;
            else
                return false;
        }

    }

    /**
     * A network measure is a function for JungNetworks that calculates values
     * for the nodes of the graph in each model step.
     * 
     * 
     */
    public static abstract class Measure {

        protected Class<?> type;

        protected MeasureDescription desc;

        protected Map<String, Object> parameters;

        protected BasicAction action;

        /**
         * @param description
         *            of the measure
         * @param measureType
         *            of the measure, i.e. the class of the calculation results.
         */
        public Measure(MeasureDescription description, Class<?> measureType) {
            this(description, measureType, null);
        }

        public Measure(MeasureDescription description, Class<?> measureType,
                Map<String, Object> parameters) {
            desc = description;
            type = measureType;
            this.parameters = parameters;
        }

        public Class<?> getType() {
            return type;
        }

        /**
         * Optional, returns the parameters or settings for this measure.
         * 
         * @return parameters or null if no parameters for this network measure
         *         are defined.
         */
        public Map<String, Object> getParameters() {
            return parameters;
        }

        public MeasureDescription getMeasureDescription() {
            return desc;
        }

        public abstract <T extends NetworkMeasureSupport> BasicAction getAction(
                JungNetwork<T> network, Map<String, Object> params);

    }

    /**
     * Basic utility catagory for objects (HashKeys) which are not in a
     * normativ (worth to be mentioned) category
     */
    public final static MeasureCategory NOT_DEFINED = new MeasureCategory(
            "Not defined");

    /**
     * Centrality, not normalized
     */
    public final static MeasureCategory CENTRALITY = new MeasureCategory(
            "Centrality, not normalized");

    /**
     * Centrality normalized
     */
    public final static MeasureCategory CENTRALITY_NORM = new MeasureCategory(
            "Centrality, normalized");

    /**
     * Centrality standardized
     */
    public final static MeasureCategory CENTRALITY_STD = new MeasureCategory(
            "Centrality, standardized");

    /**
     * Prestige
     */
    public final static MeasureCategory PRESTIGE = new MeasureCategory(
            "Prestige");

    /**
     * Authority
     */
    public final static MeasureCategory AUTHORITY = new MeasureCategory(
            "Authority");

    protected static Schedule schedule;

    /**
     * Created lazily by getInstance; setSchedule must run first or the constructor throws.
     */
    protected static NetworkMeasureUtilities instance;

    /**
     * Stores the option / setting, if the user is to be asked for values of
     * Measure parameters.
     */
    protected static boolean promptForMeasureParameters;

    protected Set<NetworkMeasureUtilitiesListener> listeners;

    /**
     * Active measure actions per network. A network has an entry only while it has at least one
     * measure.
     */
    protected Map<JungNetwork<? extends NetworkMeasureSupport>, HashMap<MeasureDescription, BasicAction>> measureActions;

    /**
     * Every instance starts with the basic measures registered.
     */
    private NetworkMeasureUtilities() {
        if (schedule == null) {
            throw new IllegalStateException("Schedule has not been set!");
        }
        listeners = new HashSet<NetworkMeasureUtilitiesListener>();
        measureActions = new HashMap<JungNetwork<? extends NetworkMeasureSupport>, HashMap<MeasureDescription, BasicAction>>();
        addMeasureSupplier(new BasicMeasureSupplier());
    }

    public void addNetworkMeasureUtilitiesListener(
            NetworkMeasureUtilitiesListener listener) {
        listeners.add(listener);
    }

    public void removeNetworkMeasureUtilitiesListener(
            NetworkMeasureUtilitiesListener listener) {
        listeners.remove(listener);
    }

    /**
     * Must be called before the first getInstance. The field is read on every add and remove, so a
     * later call also changes the schedule the existing instance uses.
     */
    public static void setSchedule(Schedule schedule) {
        NetworkMeasureUtilities.schedule = schedule;
    }

    public static NetworkMeasureUtilities getInstance() {
        if (instance == null) {
            instance = new NetworkMeasureUtilities();
        }
        return instance;
    }

    /**
     * Adds a measure to be calculated for the network. The measure is specified
     * by its description and (optional) parameters.
     * 
     * @param network
     * @param measureDesc
     * @param params
     * @return false if a user canceled parameter input
     */
    public <T extends NetworkMeasureSupport> boolean addMeasureCalculation(
            JungNetwork<T> network, MeasureDescription measureDesc,
            Map<String, Object> params) {
        Measure measure = findMeasure(measureDesc);

        boolean cancel = false;

        // With no params given, the measure's own parameter map is used and edited in place, so
        // prompted values persist as its new values.
        if (params == null) {
            params = measure.getParameters();
        }

        // Prompting is off by default, since the static flag starts false.
        if (promptForMeasureParameters) {
            // ask for measure values
            if (params != null && params.size() > 0) {
                // Only Double, Integer and Boolean entries are prompted; other types keep their
                // value.
                for (String key : params.keySet()) {
                    // Reset per key so each type loop below prompts at least once.
                    Object value = null;
                    if (params.get(key) instanceof Double) {
                        // Re-prompts until the input parses as a Double, offering the current
                        // value as the default. Cancelling stops prompting for this key, keeps its
                        // value and sets cancel.
                        while (!(value instanceof Double)) {
                            String input = JOptionPane
                                    .showInputDialog(
                                            "Input a value for parameter "
                                                    + key + ":", params.get(key));
                            if (input != null) {
                                try {
                                    value = Double.valueOf(input);
                                } catch (NumberFormatException e) {
                                    continue;
                                }
                            } else {
                                cancel = true;
                                break;
                            }
                        }
                        if (value != null)
                            params.put(key, value);
                    }
                    if (params.get(key) instanceof Integer) {
                        // Same loop as for Double, but the input must parse as an Integer.
                        while (!(value instanceof Integer)) {
                            String input = JOptionPane
                                    .showInputDialog(
                                            "Input a value for parameter "
                                                    + key + ":", params.get(key));
                            if (input != null) {
                                try {
                                    value = Integer.valueOf(input);
                                } catch (NumberFormatException e) {
                                    continue;
                                }
                            } else {
                                cancel = true;
                                break;
                            }
                        }
                        if (value != null)
                            params.put(key, value);
                    }
                    if (params.get(key) instanceof Boolean) {
                        while (!(value instanceof Boolean)) {
                            String input = JOptionPane
                                    .showInputDialog(
                                            "Input a value for parameter "
                                                    + key + ":", params.get(key));
                            // Boolean.valueOf accepts any text and maps everything except a
                            // case-insensitive "true" to false, so this loop never repeats.
                            if (input != null) {
                                value = Boolean.valueOf(input);
                            } else {
                                cancel = true;
                                break;
                            }
                        }
                        if (value != null)
                            params.put(key, value);
                    }
                }
            }
        }
        // A cancelled prompt schedules nothing and returns false.
        if (!cancel) {
            BasicAction action = measure.getAction(network, params);
            if (!measureActions.containsKey(network)) {
                measureActions
                        .put(
                                network,
                                new HashMap<MeasureDescription, BasicAction>());
            }
            // A repeated description replaces the stored action for this network and unschedules
            // the old one.
            BasicAction old = measureActions.get(network).put(measure.getMeasureDescription(), action);
            if (old != null)
                schedule.removeAction(old);
            // the scheduling interval is taken from the optional INTERVAL parameter
            Double interval = null;
            if (params != null) {
                // INTERVAL must be a Double when present; any other type throws
                // ClassCastException.
                interval = (Double) params.get("INTERVAL");
            }
            // Listeners hear of the measure before its first calculation.
            for (NetworkMeasureUtilitiesListener listener : listeners) {
                listener.networkMeasureCalcAdded(network, measureDesc);
            }
            // Runs once immediately, then repeats every interval ticks, 1.0 when INTERVAL is
            // absent.
            action.execute();
            schedule
                    .scheduleActionAtInterval(
                            interval == null ? 1.0 : interval.doubleValue(),
                            action);

            return true;
        }
        return false;
    }

    /**
     * Adds a measure to be calculated for the network. The measure is specified
     * by its description.
     * 
     * @param network
     * @param shortname
     * @param params
     */
    public <T extends NetworkMeasureSupport> void addMeasureCalculation(
            JungNetwork<T> network, String shortname,
            Map<String, Object> params) {
        // The description built here carries only the short name, which suffices because lookups
        // compare short names. The boolean result is dropped.
        addMeasureCalculation(network, new MeasureDescription(shortname),
                params);
    }

    /**
     * Returns all measures which are actually set to network.
     * 
     * @param network
     * @return A set of measure descriptions
     */
    public <T extends NetworkMeasureSupport> Set<MeasureDescription> getMeasureCalculations(
            JungNetwork<T> network) {
        // Returns the live key set of the stored map, so it changes with later additions and
        // removals. The empty fallback is a new set on each call.
        if (measureActions.containsKey(network)) {
            return measureActions.get(network).keySet();
        } else {
            return new HashSet<MeasureDescription>();
        }

    }

    /**
     * Removes the measure described by key from the network to be calculated.
     * 
     * @param network
     * @param key
     * @return true if the measure could be removed.
     */
    public <T extends NetworkMeasureSupport> boolean removeMeasureCalculation(
            JungNetwork<T> network, MeasureDescription key) {
        // The network must already have a measure entry, otherwise get(network) yields null and
        // this throws.
        BasicAction action = measureActions.get(network).get(key);
        schedule.removeAction(action);
        boolean removed = false;
        if (measureActions.get(network).remove(key) != null) {
            removed = true;
        }
        // Drops the network entry once empty, keeping the rule that only networks with measures
        // have entries.
        if (measureActions.get(network).isEmpty()) {
            measureActions.remove(network);
        }
        // Stores null for this measure on every node, so nodes no longer report a value for it.
        for (NetworkMeasureSupport node : network.getNodes()) {
            node.setNetworkMeasureObject(network, key, null);
        }
        for (NetworkMeasureUtilitiesListener listener : listeners) {
            listener.networkMeasureCalcRemoved(network, key);
        }

        // False when the key was not active for the network.
        return removed;
    }

    @Override
    public Set<MeasureDescription> getRemovableMeasures(
            JungNetwork<? extends NetworkMeasureSupport> network) {
        return getMeasureCalculations(network);
    }

    @Override
    public Set<MeasureDescription> getAddableMeasures(
            JungNetwork<? extends NetworkMeasureSupport> network) {
        Set<MeasureDescription> measures = new HashSet<MeasureDescription>();
        // Offers every known description not already active on this network.
        for (MeasureDescription measure : getMeasureDescriptions()) {
            if (measureActions.containsKey(network)) {
                if (!measureActions.get(network).containsKey(measure)) {
                    measures.add(measure);
                }
            } else {
                measures.add(measure);
            }
        }

        return measures;
    }

    /**
     * Dispatches a chooser selection to removal or addition; both report success as a boolean.
     */
    @Override
    public boolean setMeasureBundle(MeasureBundle bundle, boolean remove) {
        if (remove) {
            return removeMeasureCalculation(bundle.getNetwork(), bundle
                    .getMeasure());
        } else {
            return addMeasureCalculation(bundle.getNetwork(), bundle
                    .getMeasure(), bundle.getParams());
        }
    }

    /**
     * Returns the current option of having prompts for values of measure parameters.
     * @return If true values are prompted.
     */
	public static boolean isPromptForMeasureParameters() {
		return promptForMeasureParameters;
	}

	/**
	 * If Set to true then user will be prompted for inputting values for measure parameters.
	 * @param promptForMeasureParameters
	 */
	public static void setPromptForMeasureParameters(boolean promptForMeasureParameters) {
		NetworkMeasureUtilities.promptForMeasureParameters = promptForMeasureParameters;
	}

	/**
	 * Prints all measure descriptions to console using latex maketable markup.
	 */
	public void printLatexMeasureDescriptions() {
		System.out.println("Print all available measures:");
		// Sorted by short name through compareTo. Each row holds short name, long name and result
		// type as LaTeX table cells.
		TreeSet<MeasureDescription> sortedSet = new TreeSet<MeasureDescription>(getMeasureDescriptions());
		for (MeasureDescription measure : sortedSet) {
            System.out.println(
                    measure.getShort() + "\t& "
                    + measure.toString() + "\t& "
                    + findMeasure(measure).getType().toString()+" \\\\");
		}
	}

}
