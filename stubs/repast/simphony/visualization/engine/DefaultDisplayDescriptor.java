// Stand-in for the host toolkit class, written from the project's callers.
package repast.simphony.visualization.engine;

import java.util.HashMap;
import java.util.Map;

import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.visualization.IDisplay;

/**
 * Plain holder of a display's settings: name, type, layout, when it is updated, and the style
 * class names per agent class and per network.
 */
public class DefaultDisplayDescriptor implements DisplayDescriptor {

	protected String name;
	protected DisplayType displayType = DisplayType.TWO_D;
	protected String layoutProjection;
	protected String layoutClassName;
	protected IDisplay.LayoutFrequency layoutFrequency = IDisplay.LayoutFrequency.ON_NEW;
	protected int layoutInterval = 1;
	protected ScheduleParameters scheduleParameters = ScheduleParameters.createRepeating(0, 1,
			ScheduleParameters.LAST_PRIORITY);
	protected Map<String, String> agentStyles = new HashMap<String, String>();
	protected Map<String, String> editedStyles = new HashMap<String, String>();
	protected Map<Object, String> networkStyles = new HashMap<Object, String>();

	/** Copies the settings of the given descriptor into this one. */
	public void set(DisplayDescriptor descriptor) {
		DefaultDisplayDescriptor d = (DefaultDisplayDescriptor) descriptor;
		setName(d.getName());
		setDisplayType(d.getDisplayType());
		setLayoutProjection(d.getLayoutProjection());
		setLayoutClassName(d.getLayoutClassName());
		setLayoutFrequency(d.getLayoutFrequency());
		setLayoutInterval(d.getLayoutInterval());
		setScheduleParameters(d.getScheduleParameters());
		for (String agentClass : d.agentClassStyleNames()) {
			addStyle(agentClass, d.getStyleClassName(agentClass));
		}
		editedStyles.putAll(d.editedStyles);
		networkStyles.putAll(d.networkStyles);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DisplayType getDisplayType() {
		return displayType;
	}

	public void setDisplayType(DisplayType type) {
		displayType = type;
	}

	/** With reset, the styles set so far are dropped. */
	public void setDisplayType(DisplayType type, boolean reset) {
		setDisplayType(type);
		if (reset) {
			agentStyles.clear();
			editedStyles.clear();
			networkStyles.clear();
		}
	}

	public String getLayoutProjection() {
		return layoutProjection;
	}

	public void setLayoutProjection(String name) {
		layoutProjection = name;
	}

	public String getLayoutClassName() {
		return layoutClassName;
	}

	public void setLayoutClassName(String layoutClassName) {
		this.layoutClassName = layoutClassName;
	}

	public IDisplay.LayoutFrequency getLayoutFrequency() {
		return layoutFrequency;
	}

	public void setLayoutFrequency(IDisplay.LayoutFrequency frequency) {
		layoutFrequency = frequency;
	}

	public int getLayoutInterval() {
		return layoutInterval;
	}

	public void setLayoutInterval(int interval) {
		layoutInterval = interval;
	}

	public ScheduleParameters getScheduleParameters() {
		return scheduleParameters;
	}

	public void setScheduleParameters(ScheduleParameters scheduleParameters) {
		this.scheduleParameters = scheduleParameters;
	}

	public void addStyle(String objClassName, String styleClassName) {
		agentStyles.put(objClassName, styleClassName);
	}

	public String getStyleClassName(String objClassName) {
		return agentStyles.get(objClassName);
	}

	public Iterable<String> agentClassStyleNames() {
		return agentStyles.keySet();
	}

	/** The style file an edited style of the agent class reads. */
	public void addEditedStyle(String objClassName, String styleFile) {
		editedStyles.put(objClassName, styleFile);
	}

	public String getEditedStyleName(String objClassName) {
		return editedStyles.get(objClassName);
	}

	public void addNetworkStyle(Object networkID, String styleClassName) {
		networkStyles.put(networkID, styleClassName);
	}

	public String getNetworkStyleClassName(Object networkID) {
		return networkStyles.get(networkID);
	}
}
