/*
 * Holds a controller and a string value; when run, it passes the value to the controller's
 * updateValue. Instances are built through create.
 */
package unnamed;

final
class StringTaskRunnable implements Runnable {
    private final CustomizeController owner;
    private final String value;

    private StringTaskRunnable(CustomizeController owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    public static Runnable create(CustomizeController owner, String value) {
        return new StringTaskRunnable(owner, value);
    }

    @Override
    public final void run() {
        this.owner.updateValue(this.value);
    }
}
