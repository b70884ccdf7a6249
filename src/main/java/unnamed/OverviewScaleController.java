package unnamed;

import android.animation.AnimatorSet;
import android.content.res.Resources;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

/**
 * Holds overview animation timings and scales, all read once from integer resources at
 * construction.
 */
public final class OverviewScaleController
{
  /**
   * Pixel offsets are computed once at class load from dp values.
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
    // The resource holds a percentage; for example, an integer of 80 gives a scale of 0.8.
    this.hiddenScale = (res.getInteger(2131689508) / 100.0F);
    this.shrinkFactor = workspace.getOverviewModeShrinkFactor();
    this.minScale = (res.getInteger(2131689507) / 100.0F);
    // Enabled only when the device profile has a side panel.
    this.enabled = profile.hasSidePanel();
  }
}
