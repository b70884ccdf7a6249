package unnamed;

/** Same helpers as DensityUtils, under the name some callers use. */
public final class LayoutUtils extends DensityUtils {
    /**
     * The private constructor means the class is never instantiated from outside.
     */
    private LayoutUtils() {
    }
}
