/*
 * Wraps a CustomizeController so that running this Runnable calls its update method, for any code
 * that accepts a Runnable.
 */
package unnamed;

final
class OwnerActionRunnable implements Runnable {
    private final CustomizeController owner;

    private OwnerActionRunnable(CustomizeController owner) {
        this.owner = owner;
    }

    public static Runnable create(CustomizeController owner) {
        return new OwnerActionRunnable(owner);
    }

    @Override
    public final void run() {
        this.owner.update();
    }
}
