package unnamed;

/** An outside keeper of the game coins; when set, GameManager neither reads nor stores them. */
public interface CoinSource {
    /**
     * The balance GameManager uses in place of its own stored one.
     */
    int getCoins();
}
