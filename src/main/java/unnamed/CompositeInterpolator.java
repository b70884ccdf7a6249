/*
 * Chains two curves: each input goes through ReverseInterpolator first, and its output then goes
 * through a DecelerateInterpolator of factor 3.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

final class CompositeInterpolator
  implements TimeInterpolator
{
  private final DecelerateInterpolator decelerate = new DecelerateInterpolator(3.0F);
  private final ReverseInterpolator easing = new ReverseInterpolator();

  @Override
  public final float getInterpolation(float input)
  {
    return this.decelerate.getInterpolation(this.easing.getInterpolation(input));
  }
}
