package unnamed;

import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

/**
 * Holds the button so one flash of the button can run later wherever a Runnable is accepted.
 */
final class RevealFlashResetTask implements Runnable {

	private final RevealFlashButton button;

	private RevealFlashResetTask(RevealFlashButton revealFlashButton) {
		this.button = revealFlashButton;
	}

	public static Runnable create(RevealFlashButton revealFlashButton) {
		return new RevealFlashResetTask(revealFlashButton);
	}

	@Override public final void run() {
		this.button.flash();
	}
}
