/*
 * Captures a controller and a string so that running it passes the string and the stored callback
 * field to the controller's queryValue. The private constructor leaves create as the only way to
 * build one.
 */
package unnamed;

public final
class StringActionRunnable implements Runnable {
    private final CustomizeController owner;
    private final String value;
    private final CustomizeController.TaskCallback callback;

    private StringActionRunnable(CustomizeController owner, String value) {
        this.owner = owner;
        this.value = value;
        this.callback = null;
    }

    public static Runnable create(CustomizeController owner, String value) {
        return new StringActionRunnable(owner, value);
    }

    @Override
    public final void run() {
        this.owner.queryValue(this.value, this.callback);
    }
}
