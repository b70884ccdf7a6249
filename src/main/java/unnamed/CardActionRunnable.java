package unnamed;

import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

/**
 * Builds the card of the captured result page whenever this runnable executes.
 */
public final class CardActionRunnable implements Runnable {

	private final ResultPageActivity cardHolder;

	private CardActionRunnable(ResultPageActivity cardHolder) {
		this.cardHolder = cardHolder;
	}

	public static Runnable create(ResultPageActivity cardHolder) {
		return new CardActionRunnable(cardHolder);
	}

	@Override
	public void run() {
		ResultPageActivity.showCard(cardHolder);
	}
}
