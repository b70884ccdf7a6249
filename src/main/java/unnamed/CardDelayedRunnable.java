package unnamed;

/**
 * Runs CardHolder.access$3300 on the captured holder whenever this runnable executes.
 */
final class CardDelayedRunnable implements Runnable {

	private final CardHolder cardHolder;

	private CardDelayedRunnable(CardHolder cardHolder) {
		this.cardHolder = cardHolder;
	}

	public static Runnable create(CardHolder cardHolder) {
		return new CardDelayedRunnable(cardHolder);
	}

	@Override
	public void run() {
		CardHolder.access$3300(cardHolder);
	}
}
