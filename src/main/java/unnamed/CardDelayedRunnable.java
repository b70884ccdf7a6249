package unnamed;

import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

/**
 * Shows the ad card of the captured result page whenever this runnable executes.
 */
public final class CardDelayedRunnable implements Runnable {

	private final ResultPageActivity cardHolder;

	private CardDelayedRunnable(ResultPageActivity cardHolder) {
		this.cardHolder = cardHolder;
	}

	public static Runnable create(ResultPageActivity cardHolder) {
		return new CardDelayedRunnable(cardHolder);
	}

	@Override
	public void run() {
		ResultPageActivity.showAdCard(cardHolder);
	}
}
