package edu.midero.sh.soneta.sadapted.data;

import edu.midero.sh.soneta.help.ReSoNetAUtilities;
import edu.midero.sh.soneta.measures.NetworkMeasureUtilities;
import edu.midero.sh.soneta.output.MeasureMapping;
import edu.midero.sh.soneta.output.ReSoNetAOutputDescriptor;
import edu.midero.sh.soneta.r31adapted.engine.ScheduleAdapted;
import edu.midero.sh.soneta.r31adapted.sim.analysis.AgentDataSource;
import edu.midero.sh.soneta.r31adapted.sim.analysis.LocalDataRecorderAdapted;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import repast.simphony.context.Context;
import repast.simphony.context.ContextEvent;
import repast.simphony.context.ContextListener;
import repast.simphony.data.engine.DataGathererDescriptor;
import repast.simphony.data.engine.DefaultDataGathererControllerAction;
import repast.simphony.data.logging.gather.DataMapping;
import repast.simphony.engine.controller.DescriptorControllerAction;
import repast.simphony.engine.schedule.ScheduleParameters;

import uchicago.src.sim.analysis.DataSource;
import uchicago.src.sim.engine.BasicAction;
import uchicago.src.sim.engine.ScheduleBase;
import uchicago.src.sim.engine.SimModel;

/**
 * Default implementation of the executable portion of the data gatherer
 * creation process. This uses the information provided by a
 * {@link DefaultDataGathererDescriptorAdapted} and
 * {@link ReSoNetAOutputDescriptor} to create and configure a
 * {@link LocalDataRecorderAdapted}.
 * 
 * 
 */
public class DefaultDGCActionAdapted<T> extends DefaultDataGathererControllerAction<T> implements DescriptorControllerAction<DataGathererDescriptor> {

  protected LocalDataRecorderAdapted recorder;
  protected SimModel simModel;
  protected DefaultDataGathererDescriptorAdapted<T> descriptor;
  protected ReSoNetAOutputDescriptor outputDescriptor;
  protected BasicAction recorderExecution;
  protected BasicAction recorderEndAction;
  protected ScheduleAdapted schedule;

  /**
   * Collects the context's agents that are instances of the descriptor's agent class, and follows
   * later context changes through its listener. In row mode 2, every accepted object also gets its
   * own recorder columns.
   */
  protected static class ObjectSource<T>
      implements Iterable<T>, ContextListener {
	private List<T> objs = new ArrayList<T>();
	// Markieren Klasse, deren Instanzen wir jeweils akzeptieren
	private Class<? extends T> agentClass;
	
	protected DefaultDataGathererDescriptorAdapted<T> descriptor;
	protected DefaultDGCActionAdapted<T> action;

	
    /**
     * Creates an ObjectSource that accepts objects of the descriptor's agent
     * class and registers newly added objects with the specified action.
     * 
     * @param descriptor
     *          descriptor to use
     * @param action
     *          action whose recorder receives the added objects
     */
    public ObjectSource(DefaultDataGathererDescriptorAdapted<T> descriptor, DefaultDGCActionAdapted action) {
      this.descriptor = descriptor;
      agentClass = descriptor.getAgentClass();
      this.action = action;

      // add relies on a non-null agent class, so a descriptor without one is rejected here.
      if (agentClass == null) {
        throw new IllegalArgumentException("Agent class not specified!");
      }
    }
    
    void add(T obj) {
        // Instances of subclasses are accepted too. Objects of other classes are ignored without
        // notice.
        if( agentClass.isAssignableFrom(obj.getClass()) ) {
        	// The context can gain or lose agents while recording runs, so list changes are
        	// serialized on the list itself.
        	synchronized (objs) { // Der Context aendert sich also nachtraeglich!
	    		objs.add(obj);
	    		// row mode 2: one column per agent
	    		if ( action.outputDescriptor.getRowMode() == ReSoNetAOutputDescriptor.APPEND_AGENTS )
	    			action.addColumnAgentToRecorder(obj);
        	}
        }
      }

      void remove(T obj) {
       synchronized (objs) { // Der Context aendert sich also nachtraeglich!
    	   	objs.remove(obj);
       }
      }

      @Override
      public Iterator<T> iterator() {
    	  synchronized (objs) { // Der Context aendert sich also nachtraeglich!
    		  return objs.iterator();
    	  }
      }

      @Override
      public void eventOccured(ContextEvent ev) {

        // if this objectSource is controlling adding and removing
        if (descriptor.isAddNewObjectsFromContext()) {

          // Other event types are ignored. When the descriptor disables adding from the context,
          // the source keeps the agents it had at creation.
          if (ev.getType() == ContextEvent.EventType.AGENT_ADDED) {
            this.add((T) ev.getTarget());
          } else if (ev.getType() == ContextEvent.EventType.AGENT_REMOVED) {
            this.remove((T) ev.getTarget());
          }
        }

      }
  }

  /**
   * Shared by all instances. addRowAgentToRecorder resets it to 0, and it serves as the fallback
   * ID counter.
   */
  protected static int id;


  /**
   * Constructs a controller action that will use the specified descriptor,
   * outputDescriptor and model's clock to log data.
   * 
   * @param descriptor
   *          the DefaultDataGathererDescriptor describing the agents used to
   *          build this controller action.
   * @param model
   *          the SimModel used to build this controller action.
   * @param outputDescriptor
   *          the descriptor describing where output should go and what form it
   *          should be in.
   */

  public DefaultDGCActionAdapted(DefaultDataGathererDescriptorAdapted<T> descriptor, ReSoNetAOutputDescriptor outputDescriptor, SimModel model) {
    this.descriptor = descriptor;
    this.outputDescriptor = outputDescriptor;
    simModel = model;

  }

  /**
   * Sets the associated descriptor object to the
   * {@link DefaultDataGathererDescriptorAdapted} object.
   * 
   * @param descriptor
   *          the {@link DefaultDataGathererDescriptorAdapted} to use to configure
   *          this action.
   */
  public void setDescriptor(DefaultDataGathererDescriptorAdapted<T> descriptor) {
    this.descriptor = descriptor;
  }

  /**
   * Returns the associated descriptor for this controller action.
   * 
   * @return the DefaultDataGathererDescriptor used to build this controller
   *         action.
   */
  @Override
  public DefaultDataGathererDescriptorAdapted<T> getDescriptor() {
    return descriptor;
  }

  /**
   * Returns the schedule parameter of the associated descriptor of this
   * controller action.
   * 
   * @return the schedule parameter of the associated descriptor of this
   *         controller action.
   */
  @Override
  public ScheduleParameters getScheduleParameters() {
    return descriptor.getScheduleParameters();
  }

  /**
   * Gets the Iterable used by this action. The specified Context is searched for
   * all the objects returned by the DataGathererdescriptor.
   * 
   * @param context
   *          the context to search.
   * @return the Iterable used by this action.
   */
  @Override
  public Iterable<T> getObjectsSource(Context<? extends T> context) {
    // Every call registers a new listener with the context, so each source keeps following that
    // context's events.
    ObjectSource<T> source = new ObjectSource<T>(descriptor, this);
    context.addContextListener(source);
    
    // Existing agents go through add, so the class filter and the row mode 2 column creation apply
    // to them as well.
    for (T obj : context)
      source.add(obj);

    return source;
  }
  
  /**
   * Earlier scheduled actions are removed first, so calling init again does not record twice per
   * tick. A new recorder replaces the old one.
   */
  public void init() {
	    schedule = ScheduleAdapted.getInstance();
	    if (recorderExecution != null)
	      schedule.removeAction(recorderExecution);
	    if (recorderEndAction != null)
	      schedule.removeEndAction(recorderEndAction);


	    recorder = new LocalDataRecorderAdapted(simModel, outputDescriptor);
	    recorder.setDelimeter(outputDescriptor.getDelimiter());
	    
	    // row mode 1: one row per agent
	    if ( outputDescriptor.getRowMode() != ReSoNetAOutputDescriptor.ROW_PER_AGENT ) {
	    
		    // Any row mode other than 1 writes one set of columns per agent.
		    for (final Object object : getObjectsSource(descriptor.getContext()))
		      if (outputDescriptor.getRowMode() != ReSoNetAOutputDescriptor.APPEND_AGENTS) addColumnAgentToRecorder(object); // row mode 2: getObjectsSource added them
		    
	    } else { // one row per agent
	    	
		    // Row mode 1 hands the recorder the live source, so agents added later get rows
		    // without new columns.
		    recorder.setAgents(getObjectsSource(descriptor.getContext()));
	    	addRowAgentToRecorder();
	    }

	    
	    // a priority of negative infinity schedules the recording last
	    recorderExecution = new BasicAction() {
	      @Override
	      public void execute() {
	        recorder.record();
	      }
	    };

	    // A descriptor priority of negative infinity becomes ScheduleBase.LAST. Every other
	    // priority becomes ScheduleBase.RANDOM. In both cases the start tick is set explicitly.
	    if (descriptor.getScheduleParameters().getPriority() == Double.NEGATIVE_INFINITY) {
	      recorderExecution =
	              schedule.scheduleActionAtInterval(descriptor.getScheduleParameters().getInterval(),
	                      recorderExecution, ScheduleBase.LAST, descriptor.getScheduleParameters().getDuration());
	      recorderExecution.setNextTime(descriptor.getScheduleParameters().getStart());

	    } else {

	      recorderExecution =
	              schedule.scheduleActionAtInterval(descriptor.getScheduleParameters().getInterval(),
	                      recorderExecution, ScheduleBase.RANDOM, descriptor.getScheduleParameters().getDuration());
	      recorderExecution.setNextTime(descriptor.getScheduleParameters().getStart());
	    }
	    // At the end of the run the schedule calls the recorder's write method.
	    recorderEndAction = schedule.scheduleActionAtEnd(recorder, "write");

	  }
  
  /**
   * The column name is the mapping's column name, followed by "(description)" when an agent
   * description method is set. That method is invoked on the agent, toString by default. If the
   * invocation fails, the stack trace is printed and that mapping gets no column.
   */
  protected void addColumnAgentToRecorder(final Object agent) {
	    
	    // add the mappings for this agent
	    for (final DataMapping mapping : descriptor.getDataMappings()) {
	      try {
	    	  // measure mappings are only recorded for measures of type Double
	    	  if ( mapping instanceof MeasureMapping ) {
	    		  // A measure mapping only gets a column when its measure type is Double. Other
	    		  // measure mappings are dropped, because the else belongs to the instanceof test.
	    		  if ( NetworkMeasureUtilities.getInstance().findMeasure(((MeasureMapping)mapping).getDescription()).getType() == Double.class )
		    		  recorder.addObjectDataSource(descriptor.getColumnName(mapping) + (descriptor.getAgentDescription() != null ? "(" + descriptor.getAgentDescription().invoke(agent) + ")" : ""), new DataSource() {
			  		        @Override
			  		        public Object execute() {
				  		          // Null becomes "". A fractional double uses
				  		          // "%<maxInt>.<fraction>f", with the width left out when maxInt
				  		          // is negative. For example, maxInt 8 and 3 fraction digits turn
				  		          // 2.5 into "   2.500". A whole value is cast to int and written
				  		          // with %d, so 4.0 becomes "4".
				  		          Object value = mapping.getColumnValue(agent);
				  		          int maxInt = outputDescriptor.getMaxIntegerDigists();
				  		          return value != null ? String.format(new Locale("us", "us"), 
				  		        		  value instanceof Double ? 
				  		        				  Math.abs(((Double)value) % 1) > 0 ? "%" + (maxInt < 0 ? "" : maxInt) + "." + outputDescriptor.getMaxFractionDigists() + "f" : "%d"
				  		        				  : value.toString(),
				  		        				  Math.abs(((Double)value) % 1) > 0 ? value : (int)((Double)value).doubleValue())
				  		        		  : "";
			  		        }

		  		      });
	    	  } else
		  		      recorder.addObjectDataSource(descriptor.getColumnName(mapping) + (descriptor.getAgentDescription() != null ? "(" + descriptor.getAgentDescription().invoke(agent) + ")" : ""), new DataSource() {
		  		        @Override
		  		        public Object execute() {
		  		          return mapping.getColumnValue(agent);
		  		        }
		  		 });
	      
	      } catch (IllegalArgumentException e) {
			e.printStackTrace();
	      } catch (IllegalAccessException e) {
			e.printStackTrace();
	      } catch (InvocationTargetException e) {
			e.printStackTrace();
	  	  }
	    }
	}
	  
  protected void addRowAgentToRecorder() {
	    // The fallback counter restarts at 0 each time the row columns are built.
	    id = 0;
	    recorder.addObjectAgentDataSource("Agent ID", new AgentDataSource() {
	        @Override
	    	public Object execute(Object agent) {
	    		// A non-empty ID method names a public no-argument method that is called on each
	    		// agent. If that call fails, the error is reported and the counter is used
	    		// instead.
	    		if ( outputDescriptor.getIdMethod().length() > 0 ) {
	    			try {
	    				return agent.getClass().getMethod(outputDescriptor.getIdMethod(), null).invoke(agent);
	    			} catch (IllegalArgumentException e) {
	    				e.printStackTrace();
	    			} catch (SecurityException e) {
	    				e.printStackTrace();
	    			} catch (IllegalAccessException e) {
	    				ReSoNetAUtilities.error("The method given as ID method is not accessable.", e);
	    				e.printStackTrace();
	    			} catch (InvocationTargetException e) {
	    				e.printStackTrace();
	    			} catch (NoSuchMethodException e) {
	    				ReSoNetAUtilities.error("The method given as ID method does not exist.", e);
	    				e.printStackTrace();
	    			}
	    		}
	    		// Increments on every call, so fallback IDs keep counting across agents and across
	    		// recordings rather than being fixed per agent.
	    		return id++;
	    	}
	    });

	    // add the mappings for this agent
	    for (final DataMapping mapping : descriptor.getDataMappings()) {
	      try {
	      
	    	  if ( mapping instanceof MeasureMapping ) {
	    		  // Same Double-only rule and formatting as in the column layout, but each source
	    		  // is evaluated per agent on every record.
	    		  if ( NetworkMeasureUtilities.getInstance().findMeasure(((MeasureMapping)mapping).getDescription()).getType() == Double.class )
			  		  recorder.addObjectAgentDataSource(descriptor.getColumnName(mapping), new AgentDataSource() { // NICHT ONE-TIME!!!!
			  		        @Override
			  		        public Object execute(Object agent) {
			  		          Object value = mapping.getColumnValue(agent);
			  		          int maxInt = outputDescriptor.getMaxIntegerDigists();
			  		          return value != null ? String.format(new Locale("us", "us"), 
			  		        		  value instanceof Double ? 
			  		        				  Math.abs(((Double)value) % 1) > 0 ? "%" + (maxInt < 0 ? "" : maxInt) + "." + outputDescriptor.getMaxFractionDigists() + "f" : "%d"
			  		        				  : value.toString(),
			  		        				  Math.abs(((Double)value) % 1) > 0 ? value : (int)((Double)value).doubleValue())
			  		        		  : "";
			  		        }
			  		  });
	    	  
	    	  } else
			  		  recorder.addObjectAgentDataSource(descriptor.getColumnName(mapping), new AgentDataSource() { // NICHT ONE-TIME!!!!
			  		        @Override
			  		        public Object execute(Object agent) {
			  		          return mapping.getColumnValue(agent);
			  		        }
			  		  });

	      } catch (IllegalArgumentException e) {
				e.printStackTrace();
	      }
	    }
	  }

  /**
   * Cleans up this action after a particular run.
   * 
   */
  public void runCleanup() {
    // Writes the collected data before the scheduled actions are removed.
    recorder.write();
    schedule.removeAction(recorderExecution);
    schedule.removeEndAction(recorderEndAction);
  }

}
