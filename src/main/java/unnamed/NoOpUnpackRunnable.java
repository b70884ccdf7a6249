/*
 * Shared do-nothing Runnable, created eagerly and returned by get(). It fills the second callback
 * slot of the unpack-folder tip.
 */
package unnamed;

final class NoOpUnpackRunnable implements Runnable {
    private static final NoOpUnpackRunnable INSTANCE = new NoOpUnpackRunnable();

    private NoOpUnpackRunnable() {

    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public final void run() {

    }
}
