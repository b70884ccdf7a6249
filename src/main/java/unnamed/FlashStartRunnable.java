/*
 * Deferred task that makes a RevealFlashButton flash; showNextTip posts it 1500 ms after building
 * a notification-cleaner tip.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

final class FlashStartRunnable implements Runnable {
  public static Runnable create(RevealFlashButton target) {
    return new FlashStartRunnable(target);
  }

  private final RevealFlashButton target;

  private FlashStartRunnable(RevealFlashButton target) {
    this.target = target;
  }

  @Override
  public final void run() {
    target.flash();
  }
}
