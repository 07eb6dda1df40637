// Stand-in for the host toolkit class repast.score.IAttributeClient, written from the project's callers
// (repast.score.act.util.ScoreActSwitch): a score model type.
package repast.score;

import org.eclipse.emf.ecore.EObject;

public interface IAttributeClient extends EObject {
}
