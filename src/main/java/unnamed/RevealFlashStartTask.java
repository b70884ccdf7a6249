package unnamed;

import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

/**
 * Holds the button so one flash of the button can run later wherever a Runnable is accepted.
 */
final class RevealFlashStartTask implements Runnable {

	private final RevealFlashButton button;

	private RevealFlashStartTask(RevealFlashButton revealFlashButton) {
		this.button = revealFlashButton;
	}

	public static Runnable create(RevealFlashButton revealFlashButton) {
		return new RevealFlashStartTask(revealFlashButton);
	}

	@Override public final void run() {
		this.button.flash();
	}
}
