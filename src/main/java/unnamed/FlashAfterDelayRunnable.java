/*
 * Deferred task that makes a RevealFlashButton flash; showNextTip posts it 4500 ms after building
 * a WhatsApp tip.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

final class FlashAfterDelayRunnable implements Runnable {
  public static Runnable create(RevealFlashButton target) {
    return new FlashAfterDelayRunnable(target);
  }

  private final RevealFlashButton target;

  private FlashAfterDelayRunnable(RevealFlashButton target) {
    this.target = target;
  }

  @Override
  public final void run() {
    target.flash();
  }
}
