package unnamed;

import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

/**
 * Holds the button so one flash of the button can run later as a Runnable.
 */
final class RevealFlashHideTask implements Runnable {

	private final RevealFlashButton button;

	private RevealFlashHideTask(RevealFlashButton revealFlashButton) {
		this.button = revealFlashButton;
	}

	public static Runnable create(RevealFlashButton revealFlashButton) {
		return new RevealFlashHideTask(revealFlashButton);
	}

	@Override public final void run() {
		this.button.flash();
	}
}
