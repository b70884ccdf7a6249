package unnamed;

/** A test on an int value. */
public interface IntPredicate {
    /**
     * Takes a primitive int, so callers test values without boxing.
     */
    boolean test(int value);
}
