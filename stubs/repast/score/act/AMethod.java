// Stand-in for the host toolkit class repast.score.act.AMethod, written from the project's callers
// (repast.score.act.util.ScoreActSwitch): an act type with the supertypes the switch's cascade implies.
package repast.score.act;

import repast.score.SNamed;

public interface AMethod extends AAct, SNamed {
}
