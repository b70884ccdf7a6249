/*
 * Holds a single public int constant, VALUE, which is also copied into a private static array when
 * the class loads.
 */
package unnamed;

public final class Constants
{
    public static final int VALUE = 1;

    private static final int[] VALUES;

    protected Constants() {
    }

    static {
        VALUES = new int[] { VALUE };
    }
}
