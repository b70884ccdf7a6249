/*
 * Deferred task that carries one string and is built only through create. Each run passes that
 * string to Launcher.access$6600.
 */
package unnamed;

final class WorkspaceNamedRunnable
        implements Runnable {
    private final String name;

    private WorkspaceNamedRunnable(String paramString) {
        this.name = paramString;
    }

    public static Runnable create(String paramString) {
        return new WorkspaceNamedRunnable(paramString);
    }

    public void run() {
        Launcher.access$6600(this.name);
    }
}
