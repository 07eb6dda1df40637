// Stand-in for the host toolkit's marker annotation, written from this project's callers.
package repast.simphony.engine.schedule;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an action that belongs to the tooling (display, data), not to the model. */
@Retention(RetentionPolicy.RUNTIME)
public @interface NonModelAction {
}
