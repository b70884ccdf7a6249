/*
 * Turns a from/to pair of workspace states into booleans computed once, so callers test conditions
 * by name instead of comparing enums. Eight flags record each side alone, and four record specific
 * moves.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

final class TransitionFlags {
  final boolean fromNormal;
  final boolean fromNormalHidden;
  final boolean fromOverview;
  final boolean fromSpringLoaded;
  final boolean hiddenToNormal;
  final boolean normalToHidden;
  final boolean normalToOverview;
  final boolean overviewToNormal;
  final boolean toNormal;
  final boolean toNormalHidden;
  final boolean toOverview;
  final boolean toSpringLoaded;

  public TransitionFlags(Workspace.State fromState, Workspace.State toState) {
    this.fromNormal = (fromState == Workspace.State.NORMAL);
    this.fromSpringLoaded = (fromState == Workspace.State.SPRING_LOADED);
    this.fromNormalHidden = (fromState == Workspace.State.NORMAL_HIDDEN);
    this.fromOverview = (fromState == Workspace.State.OVERVIEW);
    this.toNormal = (toState == Workspace.State.NORMAL);
    this.toSpringLoaded = (toState == Workspace.State.SPRING_LOADED);
    this.toNormalHidden = (toState == Workspace.State.NORMAL_HIDDEN);
    this.toOverview = (toState == Workspace.State.OVERVIEW);
    // Only these four moves get pair flags. For example, OVERVIEW to SPRING_LOADED sets
    // fromOverview and toSpringLoaded but no pair flag. A null state leaves every flag on its side
    // false.
    this.normalToOverview = ((this.fromNormal) && (this.toOverview));
    this.normalToHidden = ((this.fromNormal) && (this.toNormalHidden));
    this.overviewToNormal = ((this.fromOverview) && (this.toNormal));
    this.hiddenToNormal = ((this.fromNormalHidden) && (this.toNormal));
  }
}
