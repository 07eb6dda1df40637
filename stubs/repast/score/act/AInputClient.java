// Stand-in for the host toolkit class repast.score.act.AInputClient, written from the project's callers
// (repast.score.act.util.ScoreActSwitch): an act type with the supertypes the switch's cascade implies.
package repast.score.act;

import repast.score.IAttributeClient;
import repast.score.IID;

public interface AInputClient extends IAttributeClient, IID {
}
