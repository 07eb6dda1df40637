// Stand-in for the host toolkit class repast.score.act.IControl, written from the project's callers
// (repast.score.act.util.ScoreActSwitch): an act type with the supertypes the switch's cascade implies.
package repast.score.act;

import repast.score.IAct;
import repast.score.IID;

public interface IControl extends IAct, IID {
}
