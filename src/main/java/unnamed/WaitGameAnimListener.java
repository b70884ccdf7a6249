package unnamed;

/** Told when a flash animation ends, with its next direction and light index. */
public interface WaitGameAnimListener {
    /**
     * fromLeft and index describe the next flash, not the one that ended.
     */
    void onFlashAnimEnd(boolean fromLeft, int index);
}
