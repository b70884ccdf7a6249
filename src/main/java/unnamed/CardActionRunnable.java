package unnamed;

/**
 * Runs CardHolder.access$3200 on the captured holder whenever this runnable executes.
 */
final class CardActionRunnable implements Runnable {

	private final CardHolder cardHolder;

	private CardActionRunnable(CardHolder cardHolder) {
		this.cardHolder = cardHolder;
	}

	public static Runnable create(CardHolder cardHolder) {
		return new CardActionRunnable(cardHolder);
	}

	@Override
	public void run() {
		CardHolder.access$3200(cardHolder);
	}
}
