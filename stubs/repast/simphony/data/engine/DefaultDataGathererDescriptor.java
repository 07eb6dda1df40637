// Stand-in for the host toolkit's data gatherer descriptor, written from this project's callers.
package repast.simphony.data.engine;

import java.util.LinkedHashMap;
import java.util.Map;

import repast.simphony.data.logging.gather.AggregateDataMapping;
import repast.simphony.data.logging.gather.DefaultDataMappingContainer;
import repast.simphony.engine.schedule.ScheduleParameters;

/**
 * A data set description: name, ID, agent class, schedule, the mapped columns and the aggregate
 * columns computed over all agents.
 */
public class DefaultDataGathererDescriptor<T> extends DefaultDataMappingContainer<T> implements DataGathererDescriptor<T> {

	protected String name, dataSetId;

	protected Class<? extends T> agentClass;

	protected ScheduleParameters scheduleParameters = ScheduleParameters.createRepeating(1, 1, ScheduleParameters.LAST_PRIORITY);

	protected final Map<String, AggregateDataMapping<?, T>> aggregateMappings = new LinkedHashMap<String, AggregateDataMapping<?, T>>();

	public void addPrimaryAggregateMapping(String columnName, AggregateDataMapping<?, T> mapping) {
		aggregateMappings.put(columnName, mapping);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDataSetId(String dataSetId) {
		this.dataSetId = dataSetId;
	}

	public Class<? extends T> getAgentClass() {
		return agentClass;
	}

	public void setAgentClass(Class<? extends T> agentClass) {
		this.agentClass = agentClass;
	}

	public ScheduleParameters getScheduleParameters() {
		return scheduleParameters;
	}

	public void setScheduleParameters(ScheduleParameters scheduleParameters) {
		this.scheduleParameters = scheduleParameters;
	}
}
