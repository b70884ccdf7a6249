package unnamed;

/** Told by a FlashButton when it is pressed, so the page can stop its idle animation. */
public interface DiceStakeListener {
    /**
     * Called on every press, so it may arrive many times.
     */
    void onFlashButtonPressed();
}
