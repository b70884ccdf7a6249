/*
 * Scales, fades and shifts the workspace view between the normal, spring-loaded, overview and
 * hidden states. The constructor reads durations and scale percentages from resources, and it
 * reads the shrink factor from the workspace. animateToState uses TransitionFlags to pick targets,
 * then either applies them at once or runs them as one AnimatorSet. Only one set is tracked in
 * animator: a new call cancels it, and OverviewAnimatorListener nulls it when a set ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

public final class OverviewScaleController
{
  /**
   * The hidden state lifts the workspace by 20 dp, which is negative on the Y axis.
   */
  static final int hiddenTranslation = -DensityUtils.dpToPx(20.0F);
  static final int shownTranslation = DensityUtils.dpToPx(40.0F);
  AnimatorSet animator;
  int activePage = -1;
  int animDuration;
  boolean enabled;
  float[] endScales;
  float[] endTranslations;
  int fadeDuration;
  float hiddenScale;
  final CompositeInterpolator interpolator = new CompositeInterpolator();
  final Launcher launcher;
  float minScale;
  int scrollDuration;
  public float scale;
  float shrinkFactor;
  float[] startScales;
  float[] startTranslations;
  final Workspace workspace;

  public OverviewScaleController(Launcher launcher, Workspace workspace)
  {
    this.launcher = launcher;
    this.workspace = workspace;
    CleanCenterLayout profile = this.launcher.deviceProfile;
    Resources res = launcher.getResources();
    this.animDuration = res.getInteger(2131689480);
    this.fadeDuration = res.getInteger(2131689501);
    this.scrollDuration = res.getInteger(2131689500);
    // Both scales are stored as integer percentages, so a resource value of 80 gives a scale of
    // 0.8.
    this.hiddenScale = (res.getInteger(2131689508) / 100.0F);
    this.shrinkFactor = workspace.getOverviewModeShrinkFactor();
    this.minScale = (res.getInteger(2131689507) / 100.0F);
    this.enabled = profile.hasSidePanel();
  }

  /**
   * Moves the desktop from one state to another: smaller for the overview and spring-loaded,
   * faded out and lifted when hidden, back to full size for normal. onComplete runs at the end
   * (at once when not animated); a delay below 0 starts at once.
   */
  public final void animateToState(Workspace.State from, Workspace.State to, int delay, boolean animated, final Runnable onComplete)
  {
    TransitionFlags flags = new TransitionFlags(from, to);
    // An earlier set is cancelled first so two sets never drive the same properties. The state
    // field is switched before anything animates.
    if (this.animator != null) {
      this.animator.cancel();
    }
    this.workspace.state = to;
    // Target scale by priority: overview, then spring-loaded, then hidden, otherwise 1. For
    // example, a hidden target also fades to alpha 0 and moves to hiddenTranslation, while normal
    // returns to alpha 1 and translation 0.
    this.scale = flags.toOverview ? this.shrinkFactor : flags.toSpringLoaded ? this.minScale : flags.toNormalHidden ? this.hiddenScale : 1.0F;
    float alpha = flags.toNormalHidden ? 0.0F : 1.0F;
    float translation = flags.toNormalHidden ? hiddenTranslation : 0.0F;
    if (!animated) {
      this.workspace.setScaleX(this.scale);
      this.workspace.setScaleY(this.scale);
      this.workspace.setAlpha(alpha);
      this.workspace.setTranslationY(translation);
      if (onComplete != null) {
        onComplete.run();
      }
      return;
    }
    AnimatorSet set = new AnimatorSet();
    set.playTogether(ObjectAnimator.ofFloat(this.workspace, View.SCALE_X, this.scale),
        ObjectAnimator.ofFloat(this.workspace, View.SCALE_Y, this.scale),
        ObjectAnimator.ofFloat(this.workspace, View.ALPHA, alpha),
        ObjectAnimator.ofFloat(this.workspace, View.TRANSLATION_Y, translation));
    // Hiding and showing only fade; the other changes move the pages.
    set.setDuration(flags.normalToHidden || flags.hiddenToNormal ? this.fadeDuration : this.animDuration);
    set.setInterpolator(this.interpolator);
    // A delay of 0 or less leaves the set's default start delay.
    if (delay > 0) {
      set.setStartDelay(delay);
    }
    set.addListener(new OverviewAnimatorListener(this));
    if (onComplete != null) {
      set.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          onComplete.run();
        }
      });
    }
    this.animator = set;
    set.start();
  }
}
