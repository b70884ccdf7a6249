package unnamed;

/** Same helpers as DensityUtils, under the name some callers use. */
public final class DimenUtils extends DensityUtils {
    /**
     * Private, so this class is never instantiated. Call the static helpers through this name.
     */
    private DimenUtils() {
    }
}
