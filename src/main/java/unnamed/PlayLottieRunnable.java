/*
 * Deferred task that starts a Lottie animation; showNextTip posts it one second after building the
 * notification-cleaner tip.
 */
package unnamed;

import com.airbnb.lottie.LottieAnimationView;

final class PlayLottieRunnable implements Runnable {
  public static Runnable create(LottieAnimationView view) {
    return new PlayLottieRunnable(view);
  }

  private final LottieAnimationView view;

  private PlayLottieRunnable(LottieAnimationView view) {
    this.view = view;
  }

  @Override
  public final void run() {
    view.playAnimation();
  }
}
