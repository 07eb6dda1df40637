package edu.midero.sh.soneta.sadapted.data;

import edu.midero.sh.soneta.output.MeasureMapping;
import edu.midero.sh.soneta.sadapted.context.DefaultContextAdapted;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import repast.simphony.data.engine.DefaultDataGathererDescriptor;
import repast.simphony.data.logging.gather.DataMapping;
import repast.simphony.data.logging.gather.DataMappingContainer;
import repast.simphony.data.logging.gather.DefaultDataMappingContainer;

/**
 * Data gatherer descriptor that keeps its own data mappings, the context of
 * the agents whose data will be gathered and the method used to describe an
 * agent.
 * 
 * 
 */
public class DefaultDataGathererDescriptorAdapted<T> extends DefaultDataGathererDescriptor<T> {

  protected DefaultContextAdapted<?> context;
  /**
   * Defaults to true, so agents added to the context after the gatherer is created are picked up.
   */
  protected boolean addNewObjectsFromContext = true;
  protected List<Object> omittedAgents = new ArrayList<Object>();
  protected List<Object> onlyAgents = new ArrayList<Object>();

  protected Method agentDescription;

  /**
   * Mappings are kept in this container, and every mapping method below delegates to it.
   */
  protected DataMappingContainer<T> dataMappingContainer;

  /**
   * Creates a DefaultDataGathererDescriptorAdapted for the specified context.
   * Agents are described by their toString method by default.
   * 
   * @param context
   *          the context containing the agents whose data will be gathered
   */
  public DefaultDataGathererDescriptorAdapted(DefaultContextAdapted context) {
    this.context = context;
    dataMappingContainer = new DefaultDataMappingContainer<T>();

    try {
		// Looked up on Object so the method can be invoked on any agent. If the lookup fails,
		// agentDescription stays null and column names get no agent suffix.
		agentDescription = Object.class.getMethod("toString");
	} catch (SecurityException e) {
		e.printStackTrace();
	} catch (NoSuchMethodException e) {
		e.printStackTrace();
    }

  }


  /**
   * Builds a new set on each call, holding only the MeasureMapping instances. The set is empty
   * when there are none.
   */
  public Set<MeasureMapping> getMeasureMappings() {
	  Set<MeasureMapping> mms = new HashSet<MeasureMapping>();
	  for ( DataMapping mapping : this.dataMappingContainer.getDataMappings() )
		  if ( mapping instanceof MeasureMapping )
			  mms.add((MeasureMapping)mapping);
	  return mms;
  }
  
  /**
   * Returns true if additional objects will be added to the data gatherer
   * whenever they are added to the root context, otherwise returns false.
   * 
   * @return true if additional objects will be added to the data gatherer
   *         whenever they are added to the root context, otherwise returns
   *         false.
   */
  public boolean isAddNewObjectsFromContext() {
    return addNewObjectsFromContext;
  }

  /**
   * Sets whether additional objects will be added to the data gatherer
   * whenever they are added to the root context to the passed in value.
   * 
   * @param addNewObjectsFromContext
   *          the new value, true if whenever an object is added to the root
   *          context it will be added to the data gatherer.
   */
  public void setAddNewObjectsFromContext(boolean addNewObjectsFromContext) {
    this.addNewObjectsFromContext = addNewObjectsFromContext;
  }

  /**
   * Gathers a list of agents to omit from the data on this gatherer.
   * 
   * @return a list of agents to omit from the data on this gatherer
   * 
   */
  public List<Object> getOmittedAgents() {
    // Returns the stored list itself, so changes made by callers affect this descriptor.
    return omittedAgents;
  }

  /**
   * Adds an agent to the list of agents to omit from the data on this gatherer.
   * 
   * @param agent
   *          the agent to omit
   */
  public void addAgentToOmitt(Object agent) {
    omittedAgents.add(agent);
  }
  
  /**
   * Sets a list of agents to omit from the data on this gatherer.
   * 
   * @param omittedAgents
   *          a list of agents to omit from the data on this gatherer.
   */
public void setOmittedAgents(List<Object> omittedAgents) {
    // Stores the given list as is, without copying it.
    this.omittedAgents = omittedAgents;
  }

  /**
   * Gathers a list of agents to gather data on.
   * 
   * @return a list of agents to gather data on.
   * 
   */
public List<Object> getOnlyAgents() {
    return onlyAgents;
  }

  /**
   * Adds a agent to the list of agents whose data will be gathered.
   * 
   */
public void addOnlyAgent(Object agent) {
    onlyAgents.add(agent);
  }
  
  /**
   * Sets the list of agents whose data will be gathered.
   * 
   * @param onlyAgents
   *          the list of agents whose data will be recorded.
   */
public void setOnlyAgents(List<Object> onlyAgents) {
    this.onlyAgents = onlyAgents;
  }

  /**
   * Gets the context used to create and run a data controller action using
   * this agent descriptor.
   * 
   * @return the context used to create and run a data controller action using
   *         this agent descriptor.
   */
  public DefaultContextAdapted getContext() {
    return context;
  }

  /**
   * Sets the context used to create and run a data controller action using
   * this agent descriptor.
   * 
   * @param context
   *          the new context used to create data gatherer.
   */
  public void setContext(DefaultContextAdapted context) {
    this.context = context;
  }

  /**
   * Null means column names carry no agent description suffix.
   */
  public Method getAgentDescription() {
    return agentDescription;
  }
  
  public void setAgentDescription(Method agentDescription) {
    this.agentDescription = agentDescription;
  }

  // default implementation of the DataGathererDescriptor interface.

  @Override
  public void addMapping(String columnName, DataMapping<?, T> mapping) {
    dataMappingContainer.addMapping(columnName, mapping);
  }

  @Override
  public String getColumnName(DataMapping<?, ?> mapping) {
    return dataMappingContainer.getColumnName(mapping);
  }

  @Override
  public Collection<String> getColumnNames() {
    return dataMappingContainer.getColumnNames();
  }

  @Override
  public Collection<DataMapping<?, T>> getDataMappings() {
    return dataMappingContainer.getDataMappings();
  }

  @Override
  public DataMapping<?, T> getMapping(String columnName) {
    return dataMappingContainer.getMapping(columnName);
  }

  @Override
  public void removeMapping(DataMapping<?, T> mapping) {
    dataMappingContainer.removeMapping(mapping);
  }

  @Override
  public void removeMapping(String columnName) {
    dataMappingContainer.removeMapping(columnName);
  }

}
