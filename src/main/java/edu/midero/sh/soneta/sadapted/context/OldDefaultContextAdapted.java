package edu.midero.sh.soneta.sadapted.context;

import edu.midero.sh.soneta.core.change.ChangeFiring;

import java.lang.reflect.Type;

import repast.simphony.context.DefaultContext;

/**
 * Hands out one shared DefaultContextAdapted. This class itself is never instantiated here.
 */
public class OldDefaultContextAdapted extends DefaultContext {
	/**
	 * The single context handed out by this class.
	 */
	private static DefaultContextAdapted<?> context;

	/**
	 * Returns the single context, creating it on first use.
	 * 
	 * @param type
	 *            Type of the agent that will be handled with the context
	 * @return the shared context
	 */
	public static <T extends ChangeFiring> DefaultContextAdapted<T> getContext(Type type) {
		// The type argument is ignored. Every call returns the same context, created on the first
		// call, whatever T is requested.
		if (context == null) {
			context = new DefaultContextAdapted<T>();
			return (DefaultContextAdapted<T>) context;
		} else {
			return (DefaultContextAdapted<T>) context;
		}
	}
}
