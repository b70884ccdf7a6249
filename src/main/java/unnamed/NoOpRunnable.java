/*
 * Shared do-nothing Runnable, created once in the static block and handed out by get(). It serves
 * as the second callback for the remove-folder tip.
 */
package unnamed;

final class NoOpRunnable implements Runnable {
    private static final NoOpRunnable INSTANCE;

    private NoOpRunnable() {

    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public final void run() {

    }

    static {
        INSTANCE = new NoOpRunnable();
    }
}
