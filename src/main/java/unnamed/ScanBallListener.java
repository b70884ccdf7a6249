package unnamed;

/** Told when the scan ball's one-shot animation has finished. */
public interface ScanBallListener {
    /**
     * Carries no arguments, so the listener must know which ball finished.
     */
    void onAnimationFinished();
}
