/*
 * Callback given the new coin total after each change.
 */
package unnamed;

public interface CoinListener {
    void onCoinsChanged(int coins);
}
