// Stand-in for the host toolkit class repast.score.SNamed, written from the project's callers
// (repast.score.act.util.ScoreActSwitch): a score model type.
package repast.score;

import org.eclipse.emf.ecore.EObject;

public interface SNamed extends EObject {
}
