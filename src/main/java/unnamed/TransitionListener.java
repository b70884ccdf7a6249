package unnamed;

/** A view the Launcher shows or hides in a state change: told before, during and after it. */
public interface TransitionListener {
    void onTransitionPrepare(boolean toShown);

    void onTransitionStep(float progress);

    /**
     * The sense is flipped here: toHidden, while prepare takes toShown.
     */
    void onTransitionEnd(boolean toHidden);
}
