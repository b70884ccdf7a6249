package unnamed;

import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

/**
 * Holds the button so one flash of the button can run later wherever a Runnable is accepted.
 */
final class RevealFlashResumeTask implements Runnable {

	private final RevealFlashButton button;

	private RevealFlashResumeTask(RevealFlashButton revealFlashButton) {
		this.button = revealFlashButton;
	}

	public static Runnable create(RevealFlashButton revealFlashButton) {
		return new RevealFlashResumeTask(revealFlashButton);
	}

	@Override public final void run() {
		this.button.flash();
	}
}
