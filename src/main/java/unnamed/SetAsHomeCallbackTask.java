/*
 * A shared runnable that checks whether the app is default and passes the result to the single
 * SetAsHomeStateListener.
 */
package unnamed;

final class SetAsHomeCallbackTask implements Runnable {
    private static final SetAsHomeCallbackTask INSTANCE = new SetAsHomeCallbackTask();

    @Override
    public final void run() {
        DisplayUtils.checkDefault(SetAsHomeStateListener.get());
    }

    private SetAsHomeCallbackTask() {}

    public static Runnable get() {
        return INSTANCE;
    }
}
